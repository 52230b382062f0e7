/*
 * Lets the player paint black or white circles onto an image, either decoded from supplied PNG
 * bytes or a blank 256x256 canvas, and then send the result to the server. Mouse presses and drags
 * map screen points onto canvasImage, and paintAt draws the brush. Each change re-encodes the
 * canvas as PNG into a fresh preview texture, and m_88315_ obtains its location lazily. Undo and
 * redo keep full image copies on two deques, with one snapshot per stroke. saveAndUpload encodes
 * the final canvas, sends an UploadPaintingPacket and writes the same bytes onto the held custom
 * painting item.
 */
package com.zentara.morepaintings.client.gui;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.network.MorePaintingsNetwork;
import com.zentara.morepaintings.network.UploadPaintingPacket;
import com.zentara.morepaintings.util.PaintingDataHelper;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class ImageEditorScreen extends Screen {

    private final InteractionHand hand;
    private final byte[] initialPng;

    private BufferedImage canvasImage;
    private DynamicTexture previewTexture;
    private ResourceLocation previewLocation;
    /**
     * Screen rectangle the canvas is drawn in, at most 512 pixels per side; hit tests and
     * coordinate scaling depend on these matching canvasImage.
     */
    private int canvasLeft, canvasTop, canvasDisplayW, canvasDisplayH;
    /**
     * ARGB value; the Color button toggles only between opaque black and opaque white.
     */
    private int brushColor = 0xFF000000;
    private int brushSize = 4;
    /**
     * True while a stroke is in progress, so paintAt pushes one undo snapshot per stroke rather
     * than one per painted point.
     */
    private boolean drawing = false;
    /**
     * Both deques hold full-size copies, adding and taking the newest at the end; pushUndo drops
     * the oldest once 20 are stored.
     */
    private final Deque<BufferedImage> undoStack = new ArrayDeque<>();
    private final Deque<BufferedImage> redoStack = new ArrayDeque<>();

    public ImageEditorScreen(InteractionHand hand, byte[] initialPng) {
        super(Component.m_237115_("screen.morepaintings.editor_title"));
        this.hand = hand;
        // Null becomes an empty array so m_7856_ can test the length directly and fall back to a
        // blank canvas.
        this.initialPng = initialPng == null ? new byte[0] : initialPng;
    }

    @Override
    protected void m_7856_() {
        // attempt to decode initialPng into BufferedImage, unless a resize reruns init over the canvas
        try {
            // ImageIO.read returns null for bytes it has no reader for, which also leads to the
            // blank canvas below.
            if (this.canvasImage == null && this.initialPng.length > 0) this.canvasImage = ImageIO.read(new ByteArrayInputStream(this.initialPng));
        } catch (IOException ignored) { this.canvasImage = null; }

        if (this.canvasImage == null) {
            this.canvasImage = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = this.canvasImage.createGraphics();
            g.setColor(new Color(255,255,255,0));
            g.fillRect(0,0,this.canvasImage.getWidth(), this.canvasImage.getHeight());
            g.dispose();
        }

        // compute canvas display area
        this.canvasDisplayW = Math.min(512, this.canvasImage.getWidth());
        this.canvasDisplayH = Math.min(512, this.canvasImage.getHeight());
        // Centers the display rectangle; every button below is placed relative to it, so they move
        // with the canvas size.
        this.canvasLeft = (this.f_96543_ - this.canvasDisplayW) / 2;
        this.canvasTop = (this.f_96544_ - this.canvasDisplayH) / 2;

        // Save & Upload / Cancel
        this.m_142416_(Button.m_253074_(Component.m_237113_("Save & Upload"), b -> this.saveAndUpload()).m_252987_(this.canvasLeft, this.canvasTop + this.canvasDisplayH + 8, 140, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> this.m_7379_()).m_252987_(this.canvasLeft + 150, this.canvasTop + this.canvasDisplayH + 8, 80, 20).m_253136_());

        // Tool controls: color toggle, brush size +/- and undo/redo
        this.m_142416_(Button.m_253074_(Component.m_237113_("Color"), b -> this.brushColor = (this.brushColor == 0xFF000000 ? 0xFFFFFFFF : 0xFF000000)).m_252987_(this.canvasLeft + 240, this.canvasTop + this.canvasDisplayH + 8, 60, 20).m_253136_());
        // Brush size is a radius, kept in 1..64 by these two buttons.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Brush+"), b -> this.brushSize = Math.min(64, this.brushSize + 1)).m_252987_(this.canvasLeft + 308, this.canvasTop + this.canvasDisplayH + 8, 60, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Brush-"), b -> this.brushSize = Math.max(1, this.brushSize - 1)).m_252987_(this.canvasLeft + 376, this.canvasTop + this.canvasDisplayH + 8, 60, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Undo"), b -> doUndo()).m_252987_(this.canvasLeft + 448, this.canvasTop + this.canvasDisplayH + 8, 60, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Redo"), b -> doRedo()).m_252987_(this.canvasLeft + 516, this.canvasTop + this.canvasDisplayH + 8, 60, 20).m_253136_());

        // prepare texture
        updatePreviewTexture();
    }

    /**
     * Releases the old location and texture, encodes canvasImage to PNG and decodes that into a
     * new DynamicTexture. previewLocation stays null, so the next m_88315_ obtains one for the new
     * texture. On an encode or decode failure previewTexture is null and m_88315_ draws a black
     * rectangle instead.
     */
    private void updatePreviewTexture() {
        this.releasePreviewTexture();
        try {
            // encode the canvas to PNG and load it as a DynamicTexture
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(this.canvasImage, "PNG", baos);
            baos.flush();
            byte[] png = baos.toByteArray();
            baos.close();
            NativeImage nativeImage = NativeImage.m_271751_(png);
            this.previewTexture = new DynamicTexture(nativeImage);
        } catch (IOException ignored) { this.previewTexture = null; }
    }

    /**
     * Nulling previewLocation makes m_88315_ obtain a fresh one for whatever texture
     * updatePreviewTexture creates next.
     */
    private void releasePreviewTexture() {
        if (this.previewLocation != null) Minecraft.m_91087_().m_91097_().m_118513_(this.previewLocation);
        if (this.previewTexture != null) this.previewTexture.close();
        this.previewLocation = null;
    }

    /**
     * Encodes the whole canvas rather than the scaled display, so the packet and item carry the
     * real image width and height.
     */
    private void saveAndUpload() {
        // produce PNG bytes
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(this.canvasImage, "PNG", baos);
            baos.flush();
            byte[] png = baos.toByteArray();
            baos.close();

            // send upload packet
            MorePaintingsNetwork.sendToServer(new UploadPaintingPacket(this.hand == InteractionHand.MAIN_HAND, "edited_painting", this.canvasImage.getWidth(), this.canvasImage.getHeight(), png));

            // optimistic local update
            Minecraft mc = Minecraft.m_91087_();
            // The held item is updated with the same name, size and bytes as the packet only when
            // it is a custom painting; the message shows whenever a player exists.
            if (mc.f_91074_ != null) {
                ItemStack stack = mc.f_91074_.m_21120_(this.hand);
                if (stack.m_150930_(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get())) {
                    PaintingDataHelper.writeToStack(stack, "edited_painting", this.canvasImage.getWidth(), this.canvasImage.getHeight(), png);
                    stack.m_41714_(Component.m_237113_("edited_painting"));
                }
                mc.f_91074_.m_5661_(Component.m_237113_("Edited image uploaded."), true);
            }
            // m_7379_ runs only after a successful encode; an IOException leaves the editor open
            // with nothing sent.
            this.m_7379_();
        } catch (IOException ignored) {}
    }

    /**
     * Only the left button paints: points inside the display rectangle are scaled to image pixels,
     * painted and re-previewed, and other drags fall through to the superclass.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // called when dragging; paint if inside canvas
        if (button == 0) {
            int mx = (int) mouseX, my = (int) mouseY;
            if (mx >= this.canvasLeft && mx < this.canvasLeft + this.canvasDisplayW && my >= this.canvasTop && my < this.canvasTop + this.canvasDisplayH) {
                // Display-to-image scale: a 1024-wide image shown 512 wide gives 2.0, so a point
                // 100 pixels right of canvasLeft paints at x 200; images up to 512 wide map 1:1.
                float scaleX = (float) this.canvasImage.getWidth() / this.canvasDisplayW;
                float scaleY = (float) this.canvasImage.getHeight() / this.canvasDisplayH;
                int cx = (int) ((mx - this.canvasLeft) * scaleX);
                int cy = (int) ((my - this.canvasTop) * scaleY);
                paintAt(cx, cy);
                updatePreviewTexture();
                return true;
            }
        }
        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Mirrors the drag path but clears drawing first, so the first paintAt of every press takes a
     * new undo snapshot and clears redo.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        this.drawing = false; // each press begins a new stroke
        if (button == 0) {
            // begin painting at this pixel
            int mx = (int) mouseX, my = (int) mouseY;
            if (mx >= this.canvasLeft && mx < this.canvasLeft + this.canvasDisplayW && my >= this.canvasTop && my < this.canvasTop + this.canvasDisplayH) {
                float scaleX = (float) this.canvasImage.getWidth() / this.canvasDisplayW;
                float scaleY = (float) this.canvasImage.getHeight() / this.canvasDisplayH;
                int cx = (int) ((mx - this.canvasLeft) * scaleX);
                int cy = (int) ((my - this.canvasTop) * scaleY);
                paintAt(cx, cy);
                updatePreviewTexture();
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Fills a circle of radius brushSize centred on image pixel (cx, cy); with size 4 at (10, 10)
     * the bounding box spans 6..14, and Graphics2D clips any part past the image edges.
     */
    private void paintAt(int cx, int cy) {
        // push undo snapshot before modifying, once per stroke
        if (!this.drawing) {
            pushUndo();
            // a new stroke invalidates the redo history
            this.redoStack.clear();
        }
        this.drawing = true;

        Graphics2D g = this.canvasImage.createGraphics();
        // Use awt colors and Graphics2D to draw with alpha properly
        g.setColor(new Color(this.brushColor, true));
        // draw a filled circle at cx,cy with brushSize radius
        g.fillOval(cx - this.brushSize, cy - this.brushSize, this.brushSize * 2, this.brushSize * 2);
        g.dispose();
    }

    /**
     * Redraws src onto a new ARGB image so a snapshot does not share pixels with the canvas that
     * paintAt keeps drawing on.
     */
    private BufferedImage copyImage(BufferedImage src) {
        BufferedImage copy = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return copy;
    }

    private void pushUndo() {
        try {
            // Caps the undo history at 20 snapshots by discarding the oldest first.
            if (undoStack.size() >= 20) undoStack.removeFirst();
            undoStack.addLast(copyImage(canvasImage));
        } catch (Throwable ignored) {}
    }

    /**
     * Moves a copy of the current canvas onto the redo stack and makes the newest undo snapshot
     * current; with an empty history it does nothing.
     */
    private void doUndo() {
        if (undoStack.isEmpty()) return;
        // push current to redo
        redoStack.addLast(copyImage(canvasImage));
        this.canvasImage = undoStack.removeLast();
        updatePreviewTexture();
    }

    /**
     * Inverse of doUndo, copying the current canvas onto the undo stack and restoring the newest
     * redo snapshot.
     */
    private void doRedo() {
        if (redoStack.isEmpty()) return;
        // push current to undo
        undoStack.addLast(copyImage(canvasImage));
        this.canvasImage = redoStack.removeLast();
        updatePreviewTexture();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, 12, 12, 0xFFFFFF, false);

        if (this.previewTexture != null) {
            // A location is obtained only while previewLocation is null, that is after each
            // updatePreviewTexture; the key carries the canvas hash in hex.
            String name = "morepaintings_editor_preview_" + Integer.toHexString(this.canvasImage.hashCode());
            if (this.previewLocation == null) this.previewLocation = Minecraft.m_91087_().m_91097_().m_118490_(name, this.previewTexture);
            guiGraphics.m_280163_(this.previewLocation, this.canvasLeft, this.canvasTop, 0.0F, 0.0F, this.canvasDisplayW, this.canvasDisplayH, this.canvasDisplayW, this.canvasDisplayH);
        } else {
            // Black placeholder for when no preview texture could be built.
            guiGraphics.m_280509_(this.canvasLeft, this.canvasTop, this.canvasLeft + this.canvasDisplayW, this.canvasTop + this.canvasDisplayH, 0xFF000000);
        }

        // draw simple toolbar labels
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Brush: " + this.brushSize), this.canvasLeft, this.canvasTop - 12, 0xFFFFFF, false);
        // The label reads Black only for opaque black; any other brush color shows White.
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Color: " + (this.brushColor == 0xFF000000 ? "Black" : "White")), this.canvasLeft + 120, this.canvasTop - 12, 0xFFFFFF, false);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7861_() { releasePreviewTexture(); }

    @Override
    public boolean m_7043_() { return false; }
}
