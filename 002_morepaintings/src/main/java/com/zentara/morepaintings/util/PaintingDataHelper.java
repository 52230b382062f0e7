/*
 * Stores a custom painting's image on an item's tag under four fixed keys: PNG bytes, integer
 * width and height, and a name. Every write goes through writeToTag, which normalizes the name
 * with sanitizeImageName.
 */
package com.zentara.morepaintings.util;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class PaintingDataHelper {
    public static final String TAG_IMAGE_BYTES = "ImageBytes";
    public static final String TAG_IMAGE_WIDTH = "ImageWidth";
    public static final String TAG_IMAGE_HEIGHT = "ImageHeight";
    public static final String TAG_IMAGE_NAME = "ImageName";

    private PaintingDataHelper() {
    }

    /**
     * The name key is not checked, so a tag lacking only ImageName still counts as painting data.
     */
    public static boolean hasPaintingData(ItemStack stack) {
        if (!stack.m_41782_()) {
            return false;
        }

        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return false;
        }

        // NBT type ids: 7 = byte array, 3 = int
        return tag.m_128425_(TAG_IMAGE_BYTES, 7)
                && tag.m_128425_(TAG_IMAGE_WIDTH, 3)
                && tag.m_128425_(TAG_IMAGE_HEIGHT, 3);
    }

    public static void writeToStack(ItemStack stack, String imageName, int width, int height, byte[] pngBytes) {
        CompoundTag tag = stack.m_41784_();
        writeToTag(tag, imageName, width, height, pngBytes);
    }

    /**
     * Width and height are stored as given and are not checked against the PNG bytes.
     */
    public static void writeToTag(CompoundTag tag, String imageName, int width, int height, byte[] pngBytes) {
        tag.m_128382_(TAG_IMAGE_BYTES, pngBytes);
        tag.m_128405_(TAG_IMAGE_WIDTH, width);
        tag.m_128405_(TAG_IMAGE_HEIGHT, height);
        tag.m_128359_(TAG_IMAGE_NAME, sanitizeImageName(imageName));
    }

    public static String getImageName(CompoundTag tag) {
        return tag.m_128461_(TAG_IMAGE_NAME);
    }

    public static int getImageWidth(CompoundTag tag) {
        return tag.m_128451_(TAG_IMAGE_WIDTH);
    }

    public static int getImageHeight(CompoundTag tag) {
        return tag.m_128451_(TAG_IMAGE_HEIGHT);
    }

    public static byte[] getImageBytes(CompoundTag tag) {
        return tag.m_128463_(TAG_IMAGE_BYTES);
    }

    /**
     * Example: "  My Cat.PNG " trims to "My Cat.PNG", becomes "my_cat.png", then "my_cat".
     */
    public static String sanitizeImageName(String input) {
        if (input == null || input.isBlank()) {
            return "custom_painting";
        }

        String normalized = input.trim()
                .replace(' ', '_')
                .toLowerCase(Locale.ROOT);

        // Lowercasing first lets ".PNG" match too; only one suffix is removed, so "a.png.png"
        // becomes "a.png".
        if (normalized.endsWith(".png")) {
            normalized = normalized.substring(0, normalized.length() - 4);
        }

        // A name that was just ".png" is empty by this point and falls back to the default.
        if (normalized.isBlank()) {
            return "custom_painting";
        }

        return normalized;
    }
}
