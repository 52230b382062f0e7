/*
 * Exercises the painting item from both sides. Using it opens the upload screen on the client
 * only. The screen loads the file whose path is written to CHOOSER_FILE and checks it. Apply sends
 * the upload for the hand that holds the item, and the server checks the packet before writing
 * data to the stack. The tooltip shows whether data is present. choose and press drive the screen,
 * and drawn returns its texts in draw order.
 */
package com.zentara.morepaintings;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentara.morepaintings.client.gui.PaintingUploadScreen;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PaintingItemTest extends PaintingTestBase {
    /**
     * Read when the class loads; Path.of throws if MOREPAINTINGS_CHOOSER_FILE is unset, so every
     * test here needs it.
     */
    private static final Path CHOOSER_FILE = Path.of(System.getenv("MOREPAINTINGS_CHOOSER_FILE"));
    private static final List<String> HINTS = List.of("Right-click to upload a PNG image", "Then place it on a wall to hang your painting");

    @TempDir
    Path dir;

    private PaintingUploadScreen openScreen(class_1799 held) {
        clientPlayer.setStackInHand(OFF, held);
        assertSame(class_1269.field_5812, clientPlayer.use(OFF));
        return assertInstanceOf(PaintingUploadScreen.class, client.currentScreen);
    }

    /** The file the player picks in the file chooser (zenity, through TinyFileDialogs); null picks nothing. */
    private void choose(String fileName, byte[] bytes) throws IOException {
        // Deleting first means a null name leaves no path file, which the screen reports as no
        // file selected.
        Files.deleteIfExists(CHOOSER_FILE);
        if (fileName != null) {
            Files.writeString(CHOOSER_FILE, Files.write(dir.resolve(fileName), bytes).toAbsolutePath().toString());
        }
    }

    private static class_339 widget(PaintingUploadScreen screen, String label) {
        // Matches children by their visible message text; orElseThrow fails the test if no widget
        // has that label.
        return screen.children().stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private static void press(PaintingUploadScreen screen, String label) {
        ((class_4185) widget(screen, label)).click();
    }

    private static List<String> drawn(PaintingUploadScreen screen) {
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        return context.texts;
    }

    private static List<String> tooltip(class_1799 stack) {
        return stack.getTooltip().stream().map(class_2561::getString).toList();
    }

    @Test
    void usingTheItemOpensTheUploadScreenOnTheClientOnly() {
        serverPlayer.setStackInHand(MAIN, painting());
        // On the server the use succeeds, but no screen opens.
        assertSame(class_1269.field_52422, serverPlayer.use(MAIN));
        assertNull(client.currentScreen);

        openScreen(painting());
    }

    @Test
    void uploadPngRefusesMissingEmptyTooLargeAndUnreadableFiles() throws IOException {
        PaintingUploadScreen screen = openScreen(painting());
        String[][] refusals = {
            {null, "", "No file selected."},
            {"empty.png", "", "The selected file is empty."},
            {"huge.png", "x".repeat(MorePaintingsMod.MAX_IMAGE_BYTES + 1), "PNG too large. Max size is 1 MB."},
            {"notes.png", "not a picture", "Could not read PNG: "}};
        for (String[] refusal : refusals) {
            choose(refusal[0], refusal[1].getBytes());
            press(screen, "Upload PNG");
            // Index 4 is the status line. A refusal only has to start with its message, since the
            // unreadable case adds reader detail after it.
            String status = drawn(screen).get(4);
            assertTrue(status.startsWith(refusal[2]), status);
            // Apply's field_22763 stays false after every refusal and becomes true only after the
            // good load in the next test.
            assertFalse(widget(screen, "Apply").field_22763);
        }
    }

    @Test
    void uploadPngLoadsAGoodPngAndTheScreenReadsFromTheLangFile() throws IOException {
        PaintingUploadScreen screen = openScreen(painting());
        assertEquals(List.of("Upload a Custom Painting", "Hang your own PNG images on the wall", "Selected file: None", "Detected size: 0x0",
                "Select a PNG to create your custom painting.", "Painting name", "Upload PNG", "Apply", "Cancel"), drawn(screen));

        choose("My Sunset.png", PNG);
        press(screen, "Upload PNG");
        // The name field comes from the file name: "My Sunset.png" becomes my_sunset, in lower
        // case, with an underscore for the space and no extension.
        assertEquals(List.of("Selected file: My Sunset.png", "Detected size: 32x16", "PNG loaded: 32x16", "my_sunset"),
                drawn(screen).subList(2, 6));
        assertTrue(widget(screen, "Apply").field_22763);
    }

    @Test
    void applySendsTheUploadForThatHandAndCancelCloses() throws IOException {
        // The server's off hand needs its own painting, because Apply sends for the hand the
        // client used.
        serverPlayer.setStackInHand(OFF, painting());
        PaintingUploadScreen screen = openScreen(painting());
        ((class_342) widget(screen, "Painting name")).method_1852("Harbour View");
        choose("sunset.png", PNG);
        press(screen, "Upload PNG");
        press(screen, "Apply");

        assertNull(client.currentScreen);
        assertEquals("Uploaded PNG. Place it on a wall.", clientPlayer.lastMessage.getString());
        assertPainting("harbour_view", clientPlayer.method_5998(OFF));
        assertPainting("harbour_view", serverPlayer.method_5998(OFF));
        // The main hand stays empty, showing the upload did not land in the other hand.
        assertTrue(serverPlayer.method_5998(MAIN).isEmpty());

        openScreen(painting());
        press((PaintingUploadScreen) client.currentScreen, "Cancel");
        assertNull(client.currentScreen);
    }

    @Test
    void serverRefusesBadUploadsAndSavesAGoodOne() {
        // With some other item in the main hand, the server ignores the upload and sends no
        // message.
        serverPlayer.setStackInHand(MAIN, new class_1799(new class_1792(new class_1792.class_1793())));
        send(true, "sunset", 32, 16, PNG);
        assertNull(serverPlayer.lastMessage);
        assertFalse(PaintingDataHelper.hasPaintingData(serverPlayer.method_5998(MAIN)));

        serverPlayer.setStackInHand(MAIN, painting());
        // Byte 1 lies in the 8-byte PNG signature, and byte 12 is the first letter of the first
        // chunk's type.
        byte[] badSignature = PNG.clone();
        badSignature[1] = 'Q';
        byte[] badChunk = PNG.clone();
        badChunk[12] = 'X';
        // Each row is width, height, bytes and the expected message. Sizes of 0 or -1 fail the
        // size check, while 33x16 and 32x17 disagree with the real 32x16 image and count as
        // invalid data.
        Object[][] refusals = {
            {0, 16, PNG, "Invalid PNG size."}, {32, -1, PNG, "Invalid PNG size."},
            {32, 16, new byte[0], "PNG is too large. Keep it under 1 MB."},
            {32, 16, badSignature, "Invalid PNG data."}, {32, 16, badChunk, "Invalid PNG data."},
            {33, 16, PNG, "Invalid PNG data."}, {32, 17, PNG, "Invalid PNG data."},
            {32, 16, Arrays.copyOf(PNG, 20), "Invalid PNG data."}};
        for (Object[] refusal : refusals) {
            send(true, "sunset", (int) refusal[0], (int) refusal[1], (byte[]) refusal[2]);
            assertEquals(refusal[3], serverPlayer.lastMessage.getString());
        }
        // More than 1 MB is refused by the packet's own codec before it reaches the handler.
        assertThrows(IllegalStateException.class, () -> send(true, "sunset", 32, 16, new byte[MorePaintingsMod.MAX_IMAGE_BYTES + 1]));
        assertFalse(PaintingDataHelper.hasPaintingData(serverPlayer.method_5998(MAIN)));

        // "Sea Cliff.png" is saved as sea_cliff: lower case, underscore for the space, extension
        // dropped.
        send(true, "Sea Cliff.png", 32, 16, PNG);
        assertEquals("Saved custom painting: sea_cliff (32x16)", serverPlayer.lastMessage.getString());
        assertPainting("sea_cliff", serverPlayer.method_5998(MAIN));
        byte[] large = Arrays.copyOf(PNG, 65536); // its Base64 outgrows a string tag
        send(true, "sea cliff", 32, 16, large);
        // The zero-padded bytes must come back unchanged, although their Base64 is 4 × 21846 =
        // 87384 characters.
        assertArrayEquals(large, PaintingDataHelper.getImageBytes(PaintingDataHelper.getTag(serverPlayer.method_5998(MAIN))));
    }

    @Test
    void tooltipShowsTheHintsAndThePngOrThatThereIsNone() {
        // Without data, the tooltip is the item name, the two hints and a no-PNG line; with data,
        // it starts with the image name and ends with name and size lines.
        assertEquals(List.of("Custom Painting", HINTS.get(0), HINTS.get(1), "No PNG uploaded yet"), tooltip(painting()));
        assertEquals(List.of("sunset", HINTS.get(0), HINTS.get(1), "PNG: sunset", "Size: 32x16"),
                tooltip(holdUploaded("sunset", 32, 16, PNG)));
    }
}
