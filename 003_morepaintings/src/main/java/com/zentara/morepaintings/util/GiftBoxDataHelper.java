/*
 * Reads and writes gift-box data in an item's NBT tag under the fixed keys below: gift type,
 * sender and message; a box image and a gift image, each with bytes, width, height and name; and
 * an optional nested item. writeToStack fills these on the stack's tag, while the getters take a
 * tag directly, so callers fetch the tag first and can check hasBoxImage, hasGiftImage or
 * hasGiftItem before reading. Image names pass through sanitizeName before storing.
 */
package com.zentara.morepaintings.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class GiftBoxDataHelper {

    public static final String TAG_GIFT_TYPE = "GiftType";
    public static final String TAG_GIFT_MESSAGE = "GiftMessage";
    public static final String TAG_GIFT_SENDER = "GiftSender";

    public static final String TAG_BOX_IMAGE_BYTES = "BoxImageBytes";
    public static final String TAG_BOX_IMAGE_WIDTH = "BoxImageWidth";
    public static final String TAG_BOX_IMAGE_HEIGHT = "BoxImageHeight";
    public static final String TAG_BOX_IMAGE_NAME = "BoxImageName";

    public static final String TAG_GIFT_IMAGE_BYTES = "GiftImageBytes";
    public static final String TAG_GIFT_IMAGE_WIDTH = "GiftImageWidth";
    public static final String TAG_GIFT_IMAGE_HEIGHT = "GiftImageHeight";
    public static final String TAG_GIFT_IMAGE_NAME = "GiftImageName";

    public static final String TAG_GIFT_ITEM = "GiftItem";

    private GiftBoxDataHelper() {
    }

    public static boolean hasGiftData(ItemStack stack) {
        // A stack counts as a gift only when type and sender are both present as strings (type id
        // 8); the message is not required.
        if (!stack.m_41782_()) return false;
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128425_(TAG_GIFT_TYPE, 8) && tag.m_128425_(TAG_GIFT_SENDER, 8);
    }

    public static void writeToStack(
            ItemStack stack,
            String giftType,
            String senderName,
            String message,
            String boxImageName,
            int boxImageWidth,
            int boxImageHeight,
            byte[] boxImageBytes,
            String giftImageName,
            int giftImageWidth,
            int giftImageHeight,
            byte[] giftImageBytes,
            ItemStack giftItem) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(TAG_GIFT_TYPE, giftType);
        tag.m_128359_(TAG_GIFT_SENDER, senderName);
        // A null message is stored as an empty string, while type and sender are written as given.
        tag.m_128359_(TAG_GIFT_MESSAGE, message == null ? "" : message);

        // Both image blocks are always written, even with null bytes, so hasBoxImage and
        // hasGiftImage are true after this call.
        writeBoxImageToTag(tag, boxImageName, boxImageWidth, boxImageHeight, boxImageBytes);
        writeGiftImageToTag(tag, giftImageName, giftImageWidth, giftImageHeight, giftImageBytes);

        // The item is nested only when present and not empty; otherwise no GiftItem key is written
        // here and one already on the tag stays.
        if (giftItem != null && !giftItem.m_41619_()) {
            writeGiftItemToTag(tag, giftItem);
        }
    }

    public static boolean isPhysicalGift(CompoundTag tag) {
        // Exact, case-sensitive match on "physical"; any other value or a missing key gives false.
        return "physical".equals(tag.m_128461_(TAG_GIFT_TYPE));
    }

    public static String getGiftType(CompoundTag tag) {
        return tag.m_128461_(TAG_GIFT_TYPE);
    }

    public static String getGiftMessage(CompoundTag tag) {
        return tag.m_128461_(TAG_GIFT_MESSAGE);
    }

    public static String getGiftSender(CompoundTag tag) {
        return tag.m_128461_(TAG_GIFT_SENDER);
    }

    public static void writeBoxImageToTag(CompoundTag tag, String name, int width, int height, byte[] bytes) {
        // Null bytes become an empty array, so the key always exists with the byte-array type.
        tag.m_128382_(TAG_BOX_IMAGE_BYTES, bytes == null ? new byte[0] : bytes);
        tag.m_128405_(TAG_BOX_IMAGE_WIDTH, width);
        tag.m_128405_(TAG_BOX_IMAGE_HEIGHT, height);
        tag.m_128359_(TAG_BOX_IMAGE_NAME, sanitizeName(name));
    }

    public static void writeGiftImageToTag(CompoundTag tag, String name, int width, int height, byte[] bytes) {
        tag.m_128382_(TAG_GIFT_IMAGE_BYTES, bytes == null ? new byte[0] : bytes);
        tag.m_128405_(TAG_GIFT_IMAGE_WIDTH, width);
        tag.m_128405_(TAG_GIFT_IMAGE_HEIGHT, height);
        tag.m_128359_(TAG_GIFT_IMAGE_NAME, sanitizeName(name));
    }

    public static void writeGiftItemToTag(CompoundTag tag, ItemStack giftItem) {
        // The item is saved into a fresh compound nested under GiftItem, which hasGiftItem checks
        // and getGiftItem reads back.
        tag.m_128365_(TAG_GIFT_ITEM, giftItem.m_41739_(new CompoundTag()));
    }

    public static boolean hasBoxImage(CompoundTag tag) {
        // Type ids 7 and 3 are byte array and int; the name key is not checked.
        return tag.m_128425_(TAG_BOX_IMAGE_BYTES, 7)
                && tag.m_128425_(TAG_BOX_IMAGE_WIDTH, 3)
                && tag.m_128425_(TAG_BOX_IMAGE_HEIGHT, 3);
    }

    public static boolean hasGiftImage(CompoundTag tag) {
        return tag.m_128425_(TAG_GIFT_IMAGE_BYTES, 7)
                && tag.m_128425_(TAG_GIFT_IMAGE_WIDTH, 3)
                && tag.m_128425_(TAG_GIFT_IMAGE_HEIGHT, 3);
    }

    public static boolean hasGiftItem(CompoundTag tag) {
        return tag.m_128425_(TAG_GIFT_ITEM, 10);
    }

    public static byte[] getBoxImageBytes(CompoundTag tag) {
        return tag.m_128463_(TAG_BOX_IMAGE_BYTES);
    }

    public static int getBoxImageWidth(CompoundTag tag) {
        return tag.m_128451_(TAG_BOX_IMAGE_WIDTH);
    }

    public static int getBoxImageHeight(CompoundTag tag) {
        return tag.m_128451_(TAG_BOX_IMAGE_HEIGHT);
    }

    public static String getBoxImageName(CompoundTag tag) {
        return tag.m_128461_(TAG_BOX_IMAGE_NAME);
    }

    public static byte[] getGiftImageBytes(CompoundTag tag) {
        return tag.m_128463_(TAG_GIFT_IMAGE_BYTES);
    }

    public static int getGiftImageWidth(CompoundTag tag) {
        return tag.m_128451_(TAG_GIFT_IMAGE_WIDTH);
    }

    public static int getGiftImageHeight(CompoundTag tag) {
        return tag.m_128451_(TAG_GIFT_IMAGE_HEIGHT);
    }

    public static String getGiftImageName(CompoundTag tag) {
        return tag.m_128461_(TAG_GIFT_IMAGE_NAME);
    }

    public static ItemStack getGiftItem(CompoundTag tag) {
        // Rebuilds an item stack from the nested compound written by writeGiftItemToTag.
        return ItemStack.m_41712_(tag.m_128469_(TAG_GIFT_ITEM));
    }

    /**
     * For example, "  My Photo.PNG " trims to "My Photo.PNG", becomes "my_photo.png", then
     * "my_photo"; lowercasing first lets any case of the extension be stripped. Null, blank, or
     * just ".png" gives "gift_image", and only plain spaces are replaced.
     */
    public static String sanitizeName(String input) {
        if (input == null || input.isBlank()) {
            return "gift_image";
        }

        String normalized = input.trim().replace(' ', '_').toLowerCase();
        if (normalized.endsWith(".png")) {
            normalized = normalized.substring(0, normalized.length() - 4);
        }
        if (normalized.isBlank()) {
            return "gift_image";
        }
        return normalized;
    }
}
