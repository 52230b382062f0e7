/*
 * Lets the player pick a PNG from disk, checks its size, and decodes it to learn the width and
 * height. It then sends the bytes as an UploadPaintingPacket and writes the same data onto the
 * held stack. method_25426 builds the widgets with apply disabled. openPngFilePicker fills
 * uploadedPng and the size fields, then enables apply. applyUploadedImage sends the data and
 * closes the screen. method_25394 redraws the panel from these fields on every frame.
 */
package com.zentara.morepaintings.client.gui;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.network.MorePaintingsNetwork;
import com.zentara.morepaintings.network.UploadPaintingPacket;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1011;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_9334;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class PaintingUploadScreen extends class_437 {
    /**
     * The packet sends this hand as a boolean, true when it equals class_1268.field_5808. The same
     * hand is used to find the stack edited after sending.
     */
    private final class_1268 hand;

    private class_342 nameBox;
    private class_4185 applyButton;

    /**
     * These fields are the screen's only state; the render method reads them and the picker and
     * apply methods change them.
     */
    private String selectedFileName = "None";
    private String statusText = "Select a PNG to create your custom painting.";
    private int imageWidth = 0;
    private int imageHeight = 0;
    private byte[] uploadedPng = new byte[0];

    public PaintingUploadScreen(class_1268 hand) {
        super(class_2561.method_43471("screen.morepaintings.title"));
        this.hand = hand;
    }

    @Override
    protected void method_25426() {
        // The same panel math is repeated in method_25394, so both places must change together.
        // For example, a width of 480 gives left = (480 - 320) / 2 = 80.
        int panelWidth = 320;
        int panelHeight = 176;
        int left = (field_22789 - panelWidth) / 2;
        int top = (field_22790 - panelHeight) / 2;

        nameBox = new class_342(field_22793, left + 12, top + 44, panelWidth - 24, 20,
                class_2561.method_43471("screen.morepaintings.image_name"));
        nameBox.method_1880(64);
        nameBox.method_47404(class_2561.method_43471("screen.morepaintings.image_name"));
        method_37063(nameBox);

        method_37063(class_4185.method_46430(class_2561.method_43471("screen.morepaintings.upload_png"), button ->
                openPngFilePicker()).method_46434(left + 12, top + 72, panelWidth - 24, 20).method_46431());

        applyButton = method_37063(class_4185.method_46430(class_2561.method_43471("screen.morepaintings.apply"), button ->
                applyUploadedImage()).method_46434(left + 12, top + 124, 148, 20).method_46431());
        // Apply stays disabled until a file is read and decoded successfully.
        applyButton.field_22763 = false;

        method_37063(class_4185.method_46430(class_2561.method_43471("screen.morepaintings.cancel"), button ->
                method_25419()).method_46434(left + panelWidth - 160, top + 124, 148, 20).method_46431());

        method_48265(nameBox);
    }

    private void openPngFilePicker() {
        String selectedPath;
        // The filter string and buffer live on the MemoryStack, which is freed when this block
        // exits, so the dialog call must run inside it. flip() makes the buffer's single entry
        // readable.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer filters = stack.mallocPointer(1);
            filters.put(stack.UTF8("*.png"));
            filters.flip();
            selectedPath = TinyFileDialogs.tinyfd_openFileDialog(
                    "Select PNG for More Paintings",
                    null,
                    filters,
                    "PNG image",
                    false);
        }

        // TinyFileDialogs returns null when the dialog is cancelled.
        if (selectedPath == null || selectedPath.isBlank()) {
            statusText = "No file selected.";
            return;
        }

        Path pngPath = Path.of(selectedPath);
        try {
            byte[] bytes = Files.readAllBytes(pngPath);
            // These early returns only change the status. Any PNG loaded earlier stays in
            // uploadedPng, and apply stays enabled.
            if (bytes.length == 0) {
                statusText = "The selected file is empty.";
                return;
            }
            if (bytes.length > MorePaintingsMod.MAX_IMAGE_BYTES) {
                statusText = "PNG too large. Max size is 1 MB.";
                return;
            }

            // The decoded image is used only for its size and is closed right away. The original
            // file bytes, not a re-encoding, are what get sent.
            try (class_1011 image = class_1011.method_49277(bytes)) {
                imageWidth = image.method_4307();
                imageHeight = image.method_4323();
            }

            uploadedPng = bytes;
            selectedFileName = pngPath.getFileName().toString();
            // A name the player has already typed is kept; only an empty box gets the sanitized
            // file name.
            if (nameBox.method_1882().isBlank()) {
                nameBox.method_1852(PaintingDataHelper.sanitizeImageName(selectedFileName));
            }
            statusText = "PNG loaded: " + imageWidth + "x" + imageHeight;
            applyButton.field_22763 = true;
        } catch (IOException exception) {
            statusText = "Could not read PNG: " + exception.getMessage();
            uploadedPng = new byte[0];
            applyButton.field_22763 = false;
        }
    }

    private void applyUploadedImage() {
        // This check still runs even though the button is enabled only after a successful load.
        if (uploadedPng.length == 0 || imageWidth <= 0 || imageHeight <= 0) {
            statusText = "Upload a valid PNG first.";
            applyButton.field_22763 = false;
            return;
        }

        // The name is sanitized again because the box may have been edited after the file was
        // picked.
        String imageName = PaintingDataHelper.sanitizeImageName(nameBox.method_1882());
        MorePaintingsNetwork.sendToServer(new UploadPaintingPacket(
                hand == class_1268.field_5808, imageName, imageWidth, imageHeight, uploadedPng));

        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            // The held stack is changed only if it is CUSTOM_PAINTING_ITEM. This updates the
            // client's copy with the same name and bytes sent in the packet.
            class_1799 held = client.field_1724.method_5998(hand);
            if (held.method_31574(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get())) {
                PaintingDataHelper.writeToStack(held, imageName, imageWidth, imageHeight, uploadedPng);
                held.method_57379(class_9334.field_49631, class_2561.method_43470(imageName));
            }
            client.field_1724.method_7353(class_2561.method_43470("Uploaded PNG. Place it on a wall."), true);
        }

        // The screen closes after sending, even when field_1724 is null.
        method_25419();
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        method_25420(guiGraphics, mouseX, mouseY, partialTick);

        int panelWidth = 320;
        int panelHeight = 176;
        int left = (field_22789 - panelWidth) / 2;
        int top = (field_22790 - panelHeight) / 2;

        // The second fill is inset by 1 pixel on each side, leaving a 1-pixel frame of the first
        // fill's color.
        guiGraphics.method_25294(left, top, left + panelWidth, top + panelHeight, 0xCC111111);
        guiGraphics.method_25294(left + 1, top + 1, left + panelWidth - 1, top + panelHeight - 1, 0xEE1C1C1C);

        guiGraphics.method_51439(field_22793, field_22785, left + 12, top + 12, 0xFFFFFFFF, false);
        guiGraphics.method_51439(field_22793, class_2561.method_43471("screen.morepaintings.byline"), left + 12, top + 26, 0xFF9CE6FF, false);
        guiGraphics.method_51439(field_22793, class_2561.method_43469("screen.morepaintings.selected_file", selectedFileName), left + 12, top + 98, 0xFFE5E5E5, false);
        guiGraphics.method_51439(field_22793, class_2561.method_43469("screen.morepaintings.detected_size", imageWidth, imageHeight), left + 12, top + 110, 0xFFA8FFA8, false);

        // The status line shares the size line's color once a PNG is held, and uses the other
        // color otherwise.
        int statusColor = uploadedPng.length > 0 ? 0xFFA8FFA8 : 0xFFFFB6A8;
        guiGraphics.method_51439(field_22793, class_2561.method_43470(statusText).method_27692(class_124.field_1056), left + 12, top + 152, statusColor, false);

        // The super call runs after the panel fills, so whatever it draws sits on top of them.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
