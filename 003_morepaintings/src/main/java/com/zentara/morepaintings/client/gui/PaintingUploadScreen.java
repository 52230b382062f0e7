/*
 * Lets the player pick a PNG from disk, checks its size and dimensions, name it, and send it to
 * the server for the item in the chosen hand. openPngFilePicker reads and validates the file,
 * storing its bytes and dimensions and enabling Apply only on success. applyUploadedImage then
 * sends the bytes in one UploadPaintingPacket or a series of ChunkUploadPackets and writes them
 * onto the held custom painting item. The loaded bytes can also be handed to ImageEditorScreen,
 * and statusText reports each outcome in m_88315_.
 */
package com.zentara.morepaintings.client.gui;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.network.ChunkUploadPacket;
import com.zentara.morepaintings.network.MorePaintingsNetwork;
import com.zentara.morepaintings.network.UploadPaintingPacket;
import com.zentara.morepaintings.util.PaintingDataHelper;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class PaintingUploadScreen extends Screen {

    private final InteractionHand hand;

    private EditBox nameBox;
    private Button applyButton;
    private String selectedFileName = "None";
    private String statusText = "Select a PNG to create your custom painting.";
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * State written by openPngFilePicker and read by applyUploadedImage and m_88315_; an empty
     * uploadedPng means no valid image is loaded.
     */
    private byte[] uploadedPng = new byte[0];

    public PaintingUploadScreen(InteractionHand hand) {
        super(Component.m_237115_("screen.morepaintings.title"));
        this.hand = hand;
    }

    @Override
    protected void m_7856_() {
        int panelWidth = 320;
        int panelHeight = 176;
        int left = (this.f_96543_ - panelWidth) / 2;
        int top = (this.f_96544_ - panelHeight) / 2;

        this.nameBox = new EditBox(this.f_96547_, left + 12, top + 44, panelWidth - 24, 20, Component.m_237115_("screen.morepaintings.image_name"));
        // Limits the typed name to 64 characters.
        this.nameBox.m_94199_(64);
        this.nameBox.m_257771_(Component.m_237115_("screen.morepaintings.image_name"));
        this.m_142416_(this.nameBox);

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.morepaintings.upload_png"), button -> this.openPngFilePicker())
                .m_252987_(left + 12, top + 72, panelWidth - 24, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.morepaintings.open_in_editor"), button -> {
            if (this.uploadedPng.length > 0) {
                // The editor receives the raw loaded bytes; its own save path sends them in one
                // packet under its own fixed name, not the name typed here.
                Minecraft.m_91087_().m_91152_(new ImageEditorScreen(this.hand, this.uploadedPng));
            } else {
                this.statusText = "Load a PNG first to edit.";
            }
        }).m_252987_(left + 12, top + 96, panelWidth - 24, 20).m_253136_());

        this.applyButton = this.m_142416_(Button.m_253074_(Component.m_237115_("screen.morepaintings.apply"), button -> this.applyUploadedImage())
                .m_252987_(left + 12, top + 124, 148, 20)
                .m_253136_());
        // Apply starts disabled and is enabled only after a file passes every check in
        // openPngFilePicker.
        this.applyButton.f_93623_ = false;

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.morepaintings.cancel"), button -> this.m_7379_())
                .m_252987_(left + panelWidth - 160, top + 124, 148, 20)
                .m_253136_());

        this.m_264313_(this.nameBox);
    }

    private void openPngFilePicker() {
        String selectedPath;
        // The filter pattern is allocated on the LWJGL stack, so the dialog must be called inside
        // this try block before the frame is popped.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer filters = stack.mallocPointer(1);
            filters.put(stack.UTF8("*.png"));
            filters.flip();
            selectedPath = TinyFileDialogs.tinyfd_openFileDialog("Select PNG for More Paintings", null, filters, "PNG image", false);
        }

        // A cancelled dialog gives null; any earlier successful load stays in place.
        if (selectedPath == null || selectedPath.isBlank()) {
            this.statusText = "No file selected.";
            return;
        }

        Path pngPath = Path.of(selectedPath);
        try {
            byte[] bytes = Files.readAllBytes(pngPath);
            if (bytes.length == 0) {
                this.statusText = "The selected file is empty.";
                return;
            }
            // Empty and oversized files return before decoding, leaving any previously loaded
            // image and the Apply state unchanged.
            if (bytes.length > MorePaintingsMod.MAX_IMAGE_BYTES) {
                this.statusText = "PNG too large. Max size is 16 MB.";
                return;
            }
            // Decodes only to read width and height; try-with-resources closes the native image
            // right away.
            try (NativeImage image = NativeImage.m_271751_(bytes)) {
                this.imageWidth = image.m_84982_();
                this.imageHeight = image.m_85084_();
            }
            // Zero or negative sizes also land here, and unlike the earlier checks this clears any
            // previous upload and disables Apply.
            if (this.imageWidth <= 0 || this.imageHeight <= 0 || this.imageWidth > MorePaintingsMod.MAX_IMAGE_DIMENSION || this.imageHeight > MorePaintingsMod.MAX_IMAGE_DIMENSION) {
                this.statusText = "PNG dimensions exceed maximum 8192x8192.";
                this.uploadedPng = new byte[0];
                this.applyButton.f_93623_ = false;
                return;
            }
            this.uploadedPng = bytes;
            this.selectedFileName = pngPath.getFileName().toString();
            // A name the player already typed is kept; only a blank box is filled from the
            // sanitized file name.
            if (this.nameBox.m_94155_().isBlank()) {
                this.nameBox.m_94144_(PaintingDataHelper.sanitizeImageName(this.selectedFileName));
            }
            this.statusText = "PNG loaded: " + this.imageWidth + "x" + this.imageHeight;
            this.applyButton.f_93623_ = true;
        } catch (IOException exception) {
            this.statusText = "Could not read PNG: " + exception.getMessage();
            this.uploadedPng = new byte[0];
            this.applyButton.f_93623_ = false;
        }
    }

    private void applyUploadedImage() {
        // Guards against Apply being reached without a loaded image.
        if (this.uploadedPng.length == 0 || this.imageWidth <= 0 || this.imageHeight <= 0) {
            this.statusText = "Upload a valid PNG first.";
            this.applyButton.f_93623_ = false;
            return;
        }

        String imageName = PaintingDataHelper.sanitizeImageName(this.nameBox.m_94155_());
        // Payloads over 64 KiB go as ordered chunks, while 65536 bytes or fewer go in one packet.
        // For example, 150000 bytes gives (150000 + 65535) / 65536 = 3 chunks at offsets 0, 65536
        // and 131072, and the last one is 18928 bytes long and flagged last.
        final int CHUNK = 64 * 1024;
        if (this.uploadedPng.length > CHUNK) {
            int total = (this.uploadedPng.length + CHUNK - 1) / CHUNK;
            for (int i = 0; i < total; i++) {
                int off = i * CHUNK;
                int len = Math.min(CHUNK, this.uploadedPng.length - off);
                byte[] part = new byte[len];
                System.arraycopy(this.uploadedPng, off, part, 0, len);
                boolean last = (i == total - 1);
                // Every chunk repeats the hand, name and dimensions along with its index.
                MorePaintingsNetwork.sendToServer(new ChunkUploadPacket(this.hand == InteractionHand.MAIN_HAND, imageName, this.imageWidth, this.imageHeight, i, last, part));
            }
        } else {
            MorePaintingsNetwork.sendToServer(new UploadPaintingPacket(this.hand == InteractionHand.MAIN_HAND, imageName, this.imageWidth, this.imageHeight, this.uploadedPng));
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            ItemStack heldStack = minecraft.f_91074_.m_21120_(this.hand);
            // The local item update uses the same sanitized name and bytes as the packets.
            if (heldStack.m_150930_(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get())) {
                PaintingDataHelper.writeToStack(heldStack, imageName, this.imageWidth, this.imageHeight, this.uploadedPng);
                heldStack.m_41714_(Component.m_237113_(imageName));
            }
            minecraft.f_91074_.m_5661_(Component.m_237113_("Uploaded PNG. Place it on a wall."), true);
        }

        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int panelWidth = 320;
        int panelHeight = 176;
        int left = (this.f_96543_ - panelWidth) / 2;
        int top = (this.f_96544_ - panelHeight) / 2;

        // Two fills draw a 1-pixel border around a darker inner panel, whose geometry matches the
        // one m_7856_ uses to place the widgets.
        guiGraphics.m_280509_(left, top, left + panelWidth, top + panelHeight, 0xCC111111);
        guiGraphics.m_280509_(left + 1, top + 1, left + panelWidth - 1, top + panelHeight - 1, 0xEE1C1C1C);

        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, left + 12, top + 12, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.morepaintings.byline"), left + 12, top + 26, 0x9CE6FF, false);

        guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("screen.morepaintings.selected_file", this.selectedFileName), left + 12, top + 98, 0xE5E5E5, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("screen.morepaintings.detected_size", this.imageWidth, this.imageHeight), left + 12, top + 110, 0xA8FFA8, false);
        // Status text is green when bytes are loaded and red-tinted otherwise.
        int statusColor = this.uploadedPng.length > 0 ? 0xA8FFA8 : 0xFFB6A8;

        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(this.statusText).m_130940_(ChatFormatting.ITALIC), left + 12, top + 152, statusColor, false);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
