/*
 * Stores a painting image, its width, its height and its name in a stack's custom data tag, and
 * reads them back. writeToStack gets the tag through getTag, fills it through writeToTag, swaps
 * the byte entry for a raw byte array, and stores the tag back on the stack. The readers accept
 * either form of the byte entry. When a key is absent they fall back to zero sizes, an empty array
 * or "custom_painting". Names pass through the same normalization on write and on read.
 */
package com.zentara.morepaintings.util;

import java.util.Base64;
import java.util.Locale;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class PaintingDataHelper {
    public static final String TAG_IMAGE_BYTES = "ImageBytes";
    public static final String TAG_IMAGE_WIDTH = "ImageWidth";
    public static final String TAG_IMAGE_HEIGHT = "ImageHeight";
    public static final String TAG_IMAGE_NAME = "ImageName";

    private PaintingDataHelper() {
    }

    public static boolean hasPaintingData(class_1799 stack) {
        class_2487 tag = getTag(stack);
        // Only the bytes, width and height keys are required, because getImageName falls back to a
        // default name when the name key is absent.
        return tag.method_10545(TAG_IMAGE_BYTES) && tag.method_10545(TAG_IMAGE_WIDTH) && tag.method_10545(TAG_IMAGE_HEIGHT);
    }

    // Returns a copy of the stack's custom data, or an empty tag when it has none.
    public static class_2487 getTag(class_1799 stack) {
        return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
    }

    public static void writeToStack(class_1799 stack, String imageName, int width, int height, byte[] pngBytes) {
        class_2487 tag = getTag(stack);
        // writeToTag puts a Base64 string under the bytes key, and the next line overwrites that
        // same key.
        writeToTag(tag, imageName, width, height, pngBytes);
        // on a stack the bytes stay a byte array: past about 48 KB their Base64 outgrows a string tag
        tag.method_10570(TAG_IMAGE_BYTES, pngBytes);
        // Stores the edited tag on the stack under the same component that getTag reads.
        class_9279.method_57453(class_9334.field_49628, stack, tag);
    }

    public static void writeToTag(class_2487 tag, String imageName, int width, int height, byte[] pngBytes) {
        tag.method_10582(TAG_IMAGE_BYTES, encodeBytes(pngBytes));
        tag.method_10569(TAG_IMAGE_WIDTH, width);
        tag.method_10569(TAG_IMAGE_HEIGHT, height);
        tag.method_10582(TAG_IMAGE_NAME, sanitizeImageName(imageName));
    }

    public static String getImageName(class_2487 tag) {
        return sanitizeImageName(tag.method_68564(TAG_IMAGE_NAME, "custom_painting"));
    }

    public static int getImageWidth(class_2487 tag) {
        return tag.method_68083(TAG_IMAGE_WIDTH, 0);
    }

    public static int getImageHeight(class_2487 tag) {
        return tag.method_68083(TAG_IMAGE_HEIGHT, 0);
    }

    /**
     * A byte-array entry wins; otherwise the string entry is decoded, so a missing or malformed
     * entry yields an empty array.
     */
    public static byte[] getImageBytes(class_2487 tag) {
        // stacks written before hold the bytes as a Base64 string
        return tag.method_10547(TAG_IMAGE_BYTES).orElseGet(() -> decodeBytes(tag.method_68564(TAG_IMAGE_BYTES, "")));
    }

    public static String encodeBytes(byte[] bytes) {
        // The empty string this returns decodes back to an empty array.
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decodeBytes(String encoded) {
        if (encoded == null || encoded.isBlank()) {
            return new byte[0];
        }

        try {
            return Base64.getDecoder().decode(encoded);
        } catch (IllegalArgumentException exception) {
            return new byte[0];
        }
    }

    public static String sanitizeImageName(String input) {
        if (input == null || input.isBlank()) {
            return "custom_painting";
        }

        // For example, " My Art.PNG " becomes "my_art.png" and then "my_art"; lowercasing first
        // lets ".PNG" be stripped too.
        String normalized = input.trim()
                .replace(' ', '_')
                .toLowerCase(Locale.ROOT);

        if (normalized.endsWith(".png")) {
            normalized = normalized.substring(0, normalized.length() - 4);
        }

        // A name that is only ".png" is empty after stripping and gets the default.
        return normalized.isBlank() ? "custom_painting" : normalized;
    }
}
