/*
 * Client screen where the player picks a PNG from disk, names it and sends it to the server for
 * the item in the chosen hand. Picking a file reads it, checks its size and decodes it for its
 * dimensions, then stores the bytes and size in fields and sets the apply button's f_93623_ flag.
 * Applying sends an UploadPaintingPacket, writes the same data onto the held stack locally, and
 * closes the screen. The render method redraws the panel and status text from those fields each
 * frame, using the same centred layout math as init.
 */
package com.zentara.morepaintings.client.gui;

import com.zentara.morepaintings.MorePaintingsMod;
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
     * Stays empty until a file passes every check. Both the status colour and applyUploadedImage
     * use its length to tell whether an image is ready.
     */
    private byte[] uploadedPng = new byte[0];

    public PaintingUploadScreen(InteractionHand hand) {
        super(Component.m_237115_("screen." + MorePaintingsMod.MODID + ".title"));
        this.hand = hand;
    }

    @Override
    protected void m_7856_() {
        // The panel is 320x176 and centred. On a 480x270 screen, for example, left = (480-320)/2 =
        // 80 and top = (270-176)/2 = 47. The render method repeats these numbers, so both places
        // must change together.
        int panelWidth = 320;
        int panelHeight = 176;
        int left = (this.f_96543_ - panelWidth) / 2;
        int top = (this.f_96544_ - panelHeight) / 2;

        this.nameBox = new EditBox(this.f_96547_, left + 12, top + 44, panelWidth - 24, 20,
                Component.m_237115_("screen." + MorePaintingsMod.MODID + ".image_name"));
        this.nameBox.m_94199_(64);
        this.nameBox.m_257771_(Component.m_237115_("screen." + MorePaintingsMod.MODID + ".image_name"));
        this.m_142416_(this.nameBox);

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen." + MorePaintingsMod.MODID + ".upload_png"),
                        button -> openPngFilePicker())
                .m_252987_(left + 12, top + 72, panelWidth - 24, 20)
                .m_253136_());

        this.applyButton = this.m_142416_(Button
                .m_253074_(Component.m_237115_("screen." + MorePaintingsMod.MODID + ".apply"), button -> applyUploadedImage())
                .m_252987_(left + 12, top + 124, 148, 20)
                .m_253136_());
        // This flag is set true in openPngFilePicker only after a file is read and decoded. It is
        // set false again on a read failure or when apply finds no valid image.
        this.applyButton.f_93623_ = false;

        this.m_142416_(Button
                .m_253074_(Component.m_237115_("screen." + MorePaintingsMod.MODID + ".cancel"), button -> this.m_7379_())
                .m_252987_(left + panelWidth - 160, top + 124, 148, 20)
                .m_253136_());

        this.m_264313_(nameBox);
    }

    private void openPngFilePicker() {
        String selectedPath;
        // The filter pattern is allocated on the LWJGL memory stack, which is released when this
        // try block ends, so the dialog call has to stay inside it.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer filters = stack.mallocPointer(1);
            filters.put(stack.UTF8("*.png"));
            filters.flip();
            // tinyfd_openFileDialog blocks until the user chooses a file or cancels, and returns
            // null on cancel.
            selectedPath = TinyFileDialogs.tinyfd_openFileDialog(
                    "Select PNG for More Paintings",
                    null,
                    filters,
                    "PNG image",
                    false
            );
        }

        if (selectedPath == null || selectedPath.isBlank()) {
            statusText = "No file selected.";
            return;
        }

        Path pngPath = Path.of(selectedPath);
        try {
            byte[] bytes = Files.readAllBytes(pngPath);
            // The empty and size checks run before decoding. On these early returns, any
            // previously loaded image stays in place.
            if (bytes.length == 0) {
                statusText = "The selected file is empty.";
                return;
            }
            // A file of exactly 1,048,576 bytes passes; a file of 1,048,577 bytes is rejected.
            if (bytes.length > MorePaintingsMod.MAX_IMAGE_BYTES) {
                statusText = "PNG too large. Max size is 1 MB.";
                return;
            }

            // The decoded image is used only for its dimensions and is closed at once. The raw
            // file bytes, not a re-encoded image, are what get sent.
            try (NativeImage image = NativeImage.m_271751_(bytes)) {
                imageWidth = image.m_84982_();
                imageHeight = image.m_85084_();
            }

            uploadedPng = bytes;
            selectedFileName = pngPath.getFileName().toString();
            // The name is filled from the file name only when the box is blank, so a name typed
            // beforehand is kept.
            if (nameBox.m_94155_().isBlank()) {
                nameBox.m_94144_(PaintingDataHelper.sanitizeImageName(selectedFileName));
            }
            statusText = "PNG loaded: " + imageWidth + "x" + imageHeight;
            applyButton.f_93623_ = true;
        } catch (IOException exception) {
            statusText = "Could not read PNG: " + exception.getMessage();
            uploadedPng = new byte[0];
            applyButton.f_93623_ = false;
        }
    }

    private void applyUploadedImage() {
        // Guards against a call with no loaded image and turns the button flag off again in that
        // case.
        if (uploadedPng.length == 0 || imageWidth <= 0 || imageHeight <= 0) {
            statusText = "Upload a valid PNG first.";
            applyButton.f_93623_ = false;
            return;
        }

        String imageName = PaintingDataHelper.sanitizeImageName(nameBox.m_94155_());
        // The boolean is true for the main hand and false for the off hand. The name is sanitized
        // once, and the same string goes to both the packet and the local stack.
        MorePaintingsNetwork.sendToServer(new UploadPaintingPacket(
                hand == InteractionHand.MAIN_HAND,
                imageName,
                imageWidth,
                imageHeight,
                uploadedPng
        ));

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            // The local stack is written only if the hand still holds the painting item.
            ItemStack held = minecraft.f_91074_.m_21120_(hand);
            if (held.m_150930_(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get())) {
                PaintingDataHelper.writeToStack(held, imageName, imageWidth, imageHeight, uploadedPng);
                held.m_41714_(Component.m_237113_(imageName));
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

        guiGraphics.m_280509_(left, top, left + panelWidth, top + panelHeight, 0xCC111111);
        guiGraphics.m_280509_(left + 1, top + 1, left + panelWidth - 1, top + panelHeight - 1, 0xEE1C1C1C);

        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, left + 12, top + 12, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen." + MorePaintingsMod.MODID + ".byline"),
                left + 12, top + 26, 0x9CE6FF, false);

        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237110_("screen." + MorePaintingsMod.MODID + ".selected_file", selectedFileName),
                left + 12, top + 98, 0xE5E5E5, false);
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237110_("screen." + MorePaintingsMod.MODID + ".detected_size", imageWidth, imageHeight),
                left + 12, top + 110, 0xA8FFA8, false);

        // Green when bytes are loaded, reddish otherwise; after a read failure, for example, the
        // error text is drawn in 0xFFB6A8.
        int statusColor = uploadedPng.length > 0 ? 0xA8FFA8 : 0xFFB6A8;
        guiGraphics.m_280614_(this.f_96547_,
                Component.m_237113_(statusText).m_130940_(ChatFormatting.ITALIC),
                left + 12,
                top + 152,
                statusColor,
                false);

        // The superclass call comes last so the widgets draw over the two panel fills.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
