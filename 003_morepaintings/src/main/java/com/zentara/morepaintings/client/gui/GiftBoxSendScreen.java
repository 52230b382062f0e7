/*
 * Client screen for sending a gift box. The player types a recipient and a message, toggles
 * between a physical gift and a GUI gift, and picks two PNG files through a native file dialog.
 * Each picked file is read, checked for size and dimensions, and kept as raw bytes along with its
 * width, height and file name, while a status line reports the outcome. Rendering lazily turns
 * each kept image into a 64x64 preview texture. Sending validates the inputs and sends a single
 * CreateGiftBoxPacket to the server.
 */
package com.zentara.morepaintings.client.gui;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.network.CreateGiftBoxPacket;
import com.zentara.morepaintings.network.MorePaintingsNetwork;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class GiftBoxSendScreen extends Screen {

    /**
     * Hand that opened the screen. The packet only carries whether it is MAIN_HAND.
     */
    private final InteractionHand hand;
    /**
     * Goes from 0 to 1, rising by 0.06 on each m_86600_ call and clamped at 1, so the slide-in
     * finishes after 17 calls.
     */
    private float animationProgress = 0.0F;
    private EditBox recipientBox;
    private EditBox messageBox;
    private Button giftTypeButton;
    private Button boxImageButton;
    private Button giftImageButton;
    private Button sendButton;
    /**
     * True sends a physical gift taken from the off-hand, and false picks the GUI gift type.
     * Starts as physical.
     */
    private boolean physicalGift = true;
    /**
     * Shown in the panel and sent in the packet. Replaced by the picked file's name only when that
     * file passes every check.
     */
    private String boxImageFileName = "None";
    private String giftImageFileName = "None";
    /**
     * Render draws the status in green only when it begins with "PNG loaded" and in red otherwise,
     * so this first hint shows in red.
     */
    private String statusText = "Upload a box PNG and a gift preview PNG before sending.";
    private int boxImageWidth = 0;
    private int boxImageHeight = 0;
    private int giftImageWidth = 0;
    private int giftImageHeight = 0;
    /**
     * An empty array means no image has been picked yet. applyGift refuses to send while either
     * array is empty.
     */
    private byte[] boxImageData = new byte[0];
    private byte[] giftImageData = new byte[0];
    /**
     * Preview texture locations built lazily in render from the image bytes. Null means a preview
     * still has to be created.
     */
    private ResourceLocation boxPreview;
    private ResourceLocation giftPreview;

    public GiftBoxSendScreen(InteractionHand hand) {
        super(Component.m_237115_("screen.morepaintings.giftbox_title"));
        this.hand = hand;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        this.animationProgress = Mth.m_14036_(this.animationProgress + 0.06F, 0.0F, 1.0F);
    }

    @Override
    protected void m_7856_() {
        // The panel is 360x240 and centred, and the widgets sit at fixed offsets from its top-left
        // corner, matching the rows drawn in render.
        int panelWidth = 360;
        int panelHeight = 240;
        int left = (this.f_96543_ - panelWidth) / 2;
        int top = (this.f_96544_ - panelHeight) / 2;

        this.recipientBox = new EditBox(this.f_96547_, left + 12, top + 44, panelWidth - 24, 20, Component.m_237115_("screen.morepaintings.giftbox_recipient"));
        this.recipientBox.m_94199_(64);
        this.recipientBox.m_257771_(Component.m_237115_("screen.morepaintings.giftbox_recipient"));
        this.m_142416_(this.recipientBox);

        this.messageBox = new EditBox(this.f_96547_, left + 12, top + 72, panelWidth - 24, 20, Component.m_237115_("screen.morepaintings.giftbox_message"));
        this.messageBox.m_94199_(256);
        this.messageBox.m_257771_(Component.m_237115_("screen.morepaintings.giftbox_message"));
        this.m_142416_(this.messageBox);

        // The label starts with the physical text. updateGiftTypeButton resets it from
        // physicalGift at the end of this method.
        this.giftTypeButton = this.m_142416_(Button.m_253074_(Component.m_237115_("screen.morepaintings.giftbox_type_physical"), button -> this.toggleGiftType())
            .m_252987_(left + 12, top + 104, panelWidth - 24, 20)
            .m_253136_());

        this.boxImageButton = this.m_142416_(Button.m_253074_(Component.m_237115_("screen.morepaintings.giftbox_upload_box_image"), button -> this.openBoxImagePicker())
            .m_252987_(left + 12, top + 136, panelWidth - 24, 20)
            .m_253136_());

        this.giftImageButton = this.m_142416_(Button.m_253074_(Component.m_237115_("screen.morepaintings.giftbox_upload_gift_image"), button -> this.openGiftImagePicker())
            .m_252987_(left + 12, top + 168, panelWidth - 24, 20)
            .m_253136_());

        // Send and Cancel share the bottom row and are 168 wide each. Send starts at left + 12 and
        // Cancel at left + 180, leaving 12 pixels before the panel's right edge.
        this.sendButton = this.m_142416_(Button.m_253074_(Component.m_237115_("screen.morepaintings.giftbox_send"), button -> this.applyGift())
            .m_252987_(left + 12, top + 204, 168, 20)
            .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.morepaintings.cancel"), button -> this.m_7379_())
            .m_252987_(left + panelWidth - 180, top + 204, 168, 20)
            .m_253136_());

        this.m_264313_(this.recipientBox);
        // Must come after the button is created, because updateGiftTypeButton does nothing while
        // giftTypeButton is null.
        this.updateGiftTypeButton();
    }

    private void toggleGiftType() {
        this.physicalGift = !this.physicalGift;
        this.updateGiftTypeButton();
    }

    private void updateGiftTypeButton() {
        if (this.giftTypeButton != null) {
            this.giftTypeButton.m_93666_(Component.m_237115_(this.physicalGift ? "screen.morepaintings.giftbox_type_physical" : "screen.morepaintings.giftbox_type_gui"));
        }
    }

    private void openBoxImagePicker() {
        this.statusText = this.openPngFilePicker(true);
    }

    private void openGiftImagePicker() {
        this.statusText = this.openPngFilePicker(false);
    }

    /**
     * Returns the status message to show. The chosen slot's fields change only when the file
     * passes every check, so a rejected pick keeps the previous image.
     */
    private String openPngFilePicker(boolean boxImage) {
        String selectedPath;
        // The filter pattern lives on the LWJGL MemoryStack and is freed when this block ends,
        // after the dialog has returned.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer filters = stack.mallocPointer(1);
            filters.put(stack.UTF8("*.png"));
            filters.flip();
            selectedPath = TinyFileDialogs.tinyfd_openFileDialog(
                boxImage ? "Select Gift Box Texture PNG" : "Select Gift Preview PNG",
                null,
                filters,
                "PNG image",
                false);
        }

        // A cancelled dialog returns null, and a blank path is treated the same way.
        if (selectedPath == null || selectedPath.isBlank()) {
            return "No file selected.";
        }

        Path pngPath = Path.of(selectedPath);
        try {
            byte[] bytes = Files.readAllBytes(pngPath);
            if (bytes.length == 0) {
                return "The selected file is empty.";
            }

            // Compared with MAX_IMAGE_BYTES after the whole file has been read: 16,777,216 bytes
            // passes, and one byte more is rejected.
            if (bytes.length > MorePaintingsMod.MAX_IMAGE_BYTES) {
                return "PNG too large. Max size is " + MorePaintingsMod.MAX_IMAGE_BYTES + " bytes.";
            }

            // Decoding confirms the bytes form a readable image and supplies its size. The
            // NativeImage is closed afterwards because only the raw bytes are kept.
            try (NativeImage image = NativeImage.m_271751_(bytes)) {
                if (image.m_84982_() <= 0 || image.m_85084_() <= 0) {
                    return "Selected PNG has invalid dimensions.";
                }

                // Each side must be at most 8192, so 8192x8192 passes and 8193x10 is rejected.
                if (image.m_84982_() > MorePaintingsMod.MAX_IMAGE_DIMENSION || image.m_85084_() > MorePaintingsMod.MAX_IMAGE_DIMENSION) {
                    return "PNG dimensions exceed maximum " + MorePaintingsMod.MAX_IMAGE_DIMENSION + "x" + MorePaintingsMod.MAX_IMAGE_DIMENSION + ".";
                }

                if (boxImage) {
                    this.boxImageWidth = image.m_84982_();
                    this.boxImageHeight = image.m_85084_();
                    this.boxImageData = bytes;
                    this.boxImageFileName = pngPath.getFileName().toString();
                    // The old preview is released and the field cleared so render builds a fresh
                    // preview from the new bytes.
                    this.releasePreview(this.boxPreview);
                    this.boxPreview = null;
                } else {
                    this.giftImageWidth = image.m_84982_();
                    this.giftImageHeight = image.m_85084_();
                    this.giftImageData = bytes;
                    this.giftImageFileName = pngPath.getFileName().toString();
                    this.releasePreview(this.giftPreview);
                    this.giftPreview = null;
                }
            }

            return "PNG loaded: " + pngPath.getFileName().toString();
        } catch (IOException exception) {
            // A read or decode failure becomes a status message and leaves the image fields
            // unchanged.
            return "Could not read PNG: " + exception.getMessage();
        }
    }

    /**
     * Checks run in this order: recipient, box image, gift image, then the off-hand item for a
     * physical gift. The first failure sets statusText and returns without sending.
     */
    private void applyGift() {
        String recipient = this.recipientBox.m_94155_().trim();
        if (recipient.isBlank()) {
            this.statusText = "Enter a recipient player name.";
            return;
        }

        if (this.boxImageData.length == 0) {
            this.statusText = "Upload a gift box texture PNG first.";
            return;
        }

        if (this.giftImageData.length == 0) {
            this.statusText = "Upload a gift preview PNG first.";
            return;
        }

        if (this.physicalGift) {
            // The off-hand is checked no matter which hand opened the screen. A stack that fails
            // m_41619_ or matches GIFT_BOX_ITEM through m_150930_ is refused.
            ItemStack giftItem = Minecraft.m_91087_().f_91074_.m_21120_(InteractionHand.OFF_HAND);
            if (giftItem.m_41619_() || giftItem.m_150930_(MorePaintingsMod.GIFT_BOX_ITEM.get())) {
                this.statusText = "Hold the item you want to gift in your off-hand.";
                return;
            }
        }

        // Carries the hand as a boolean (true for MAIN_HAND), the trimmed recipient, the untrimmed
        // message, the gift type, and the name, size and bytes of both images. Each byte array can
        // be up to MAX_IMAGE_BYTES.
        MorePaintingsNetwork.sendToServer(new CreateGiftBoxPacket(
            this.hand == InteractionHand.MAIN_HAND,
            recipient,
            this.messageBox.m_94155_(),
            this.physicalGift,
            this.boxImageFileName,
            this.boxImageWidth,
            this.boxImageHeight,
            this.boxImageData,
            this.giftImageFileName,
            this.giftImageWidth,
            this.giftImageHeight,
            this.giftImageData));

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5661_(Component.m_237110_("chat.morepaintings.gift_send_started", recipient), true);
        }

        // The screen closes right after sending, without waiting for any reply from the server.
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int panelWidth = 360;
        int panelHeight = 240;
        // Cubic ease-out: at progress 0.5, eased is 1 - 0.5^3 = 0.875, so the panel is drawn (1 -
        // 0.875) * 40 = 5 pixels left of centre. Widgets stay at their positions from m_7856_.
        float eased = 1.0F - (float) Math.pow(1.0F - this.animationProgress, 3.0D);
        int left = (int) ((this.f_96543_ - panelWidth) / 2 + (1.0F - eased) * -40.0F);
        int top = (this.f_96544_ - panelHeight) / 2;

        // The second rectangle is inset by 1 on each side, leaving a 1-pixel border of the first.
        guiGraphics.m_280509_(left, top, left + panelWidth, top + panelHeight, 0xCC111111);
        guiGraphics.m_280509_(left + 1, top + 1, left + panelWidth - 1, top + panelHeight - 1, 0xEE1C1C1C);
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, left + 12, top + 12, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.morepaintings.giftbox_byline"), left + 12, top + 26, 0x9CE6FF, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("screen.morepaintings.giftbox_selected_box_image", this.boxImageFileName), left + 12, top + 196, 0xE5E5E5, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("screen.morepaintings.giftbox_selected_gift_image", this.giftImageFileName), left + 12, top + 208, 0xE5E5E5, false);
        
        // Draw preview for box image
        try {
            // The preview is built once and reused on later frames. If decoding throws, the
            // IOException is ignored, nothing is drawn for it, and boxPreview stays null, so
            // decoding is tried again on the next frame.
            if (this.boxImageData != null && this.boxImageData.length > 0) {
                if (this.boxPreview == null) {
                    try (NativeImage img = NativeImage.m_271751_(this.boxImageData)) {
                        DynamicTexture tex = new DynamicTexture(img);
                        this.boxPreview = Minecraft.m_91087_().m_91097_().m_118490_("morepaintings_box_preview_" + Integer.toHexString(this.boxImageFileName.hashCode()), tex);
                    }
                }
                // Drawn at 64x64 whatever the image's real size. The gift preview below uses the
                // same x, 72 pixels lower.
                guiGraphics.m_280163_(this.boxPreview, left + panelWidth - 88, top + 40, 0.0F, 0.0F, 64, 64, 64, 64);
            }
        } catch (IOException ignored) {
        }

        // Draw preview for gift preview image (below box preview)
        try {
            if (this.giftImageData != null && this.giftImageData.length > 0) {
                if (this.giftPreview == null) {
                    try (NativeImage img = NativeImage.m_271751_(this.giftImageData)) {
                        DynamicTexture tex = new DynamicTexture(img);
                        this.giftPreview = Minecraft.m_91087_().m_91097_().m_118490_("morepaintings_gift_preview_" + Integer.toHexString(this.giftImageFileName.hashCode()), tex);
                    }
                }
                guiGraphics.m_280163_(this.giftPreview, left + panelWidth - 88, top + 112, 0.0F, 0.0F, 64, 64, 64, 64);
            }
        } catch (IOException ignored) {
        }
        // The colour depends only on the "PNG loaded" prefix, so messages from applyGift show in
        // red.
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(this.statusText), left + 12, top + 222, this.statusText.startsWith("PNG loaded") ? 0xA8FFA8 : 0xFF7777, false);

        // Widgets are drawn after the panel and previews, so they appear on top.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * A null location is ignored, so this can be called for a slot that never had a preview.
     */
    private void releasePreview(ResourceLocation preview) {
        if (preview != null) {
            Minecraft.m_91087_().m_91097_().m_118513_(preview);
        }
    }

    @Override
    public void m_7861_() {
        // Releases both preview textures. A null one is skipped by releasePreview.
        this.releasePreview(this.boxPreview);
        this.releasePreview(this.giftPreview);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
