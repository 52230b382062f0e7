/*
 * Carries a client's request to seal a gift box and deliver it to another player by name, and
 * carries it out on the server. The constructor normalises every field, so values are trimmed and
 * names sanitised both when the client builds the packet and when decode rebuilds it. The handler
 * checks the sender, recipient, both images and the held items in that order, and stops with a
 * chat key at the first failure. Only then does it build a fresh sealed box with
 * GiftBoxDataHelper, take the sender's items and hand the box to the recipient.
 */
package com.zentara.morepaintings.network;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.util.GiftBoxDataHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class CreateGiftBoxPacket {
    /**
     * Used both for writing and for reading the strings, so encode and decode stay in step.
     */
    private static final int MAX_NAME_LENGTH = 64;
    private static final int MAX_MESSAGE_LENGTH = 256;

    private final boolean mainHand;
    private final String recipientName;
    private final String giftMessage;
    private final boolean physicalGift;
    private final String boxImageName;
    private final int boxImageWidth;
    private final int boxImageHeight;
    private final byte[] boxImageData;
    private final String giftImageName;
    private final int giftImageWidth;
    private final int giftImageHeight;
    private final byte[] giftImageData;

    public CreateGiftBoxPacket(boolean mainHand, String recipientName, String giftMessage,
                              boolean physicalGift, String boxImageName, int boxImageWidth,
                              int boxImageHeight, byte[] boxImageData, String giftImageName,
                              int giftImageWidth, int giftImageHeight, byte[] giftImageData) {
        this.mainHand = mainHand;
        // Null becomes an empty string, so the later isBlank and length checks need no null
        // guards.
        this.recipientName = recipientName == null ? "" : recipientName.trim();
        this.giftMessage = giftMessage == null ? "" : giftMessage.trim();
        this.physicalGift = physicalGift;
        this.boxImageName = GiftBoxDataHelper.sanitizeName(boxImageName);
        this.boxImageWidth = boxImageWidth;
        this.boxImageHeight = boxImageHeight;
        // A missing image becomes a zero-length array, which the handler then rejects as an
        // invalid image.
        this.boxImageData = boxImageData == null ? new byte[0] : boxImageData;
        this.giftImageName = GiftBoxDataHelper.sanitizeName(giftImageName);
        this.giftImageWidth = giftImageWidth;
        this.giftImageHeight = giftImageHeight;
        this.giftImageData = giftImageData == null ? new byte[0] : giftImageData;
    }

    public static void encode(CreateGiftBoxPacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.mainHand);
        buffer.m_130072_(message.recipientName, MAX_NAME_LENGTH);
        buffer.m_130072_(message.giftMessage, MAX_MESSAGE_LENGTH);
        buffer.writeBoolean(message.physicalGift);
        buffer.m_130072_(message.boxImageName, MAX_NAME_LENGTH);
        buffer.m_130130_(message.boxImageWidth);
        buffer.m_130130_(message.boxImageHeight);
        buffer.m_130087_(message.boxImageData);
        buffer.m_130072_(message.giftImageName, MAX_NAME_LENGTH);
        buffer.m_130130_(message.giftImageWidth);
        buffer.m_130130_(message.giftImageHeight);
        buffer.m_130087_(message.giftImageData);
    }

    public static CreateGiftBoxPacket decode(FriendlyByteBuf buffer) {
        boolean mainHand = buffer.readBoolean();
        String recipientName = buffer.m_130136_(MAX_NAME_LENGTH);
        String giftMessage = buffer.m_130136_(MAX_MESSAGE_LENGTH);
        boolean physicalGift = buffer.readBoolean();
        String boxImageName = buffer.m_130136_(MAX_NAME_LENGTH);
        int boxImageWidth = buffer.m_130242_();
        int boxImageHeight = buffer.m_130242_();
        byte[] boxImageData = buffer.m_130052_();
        String giftImageName = buffer.m_130136_(MAX_NAME_LENGTH);
        int giftImageWidth = buffer.m_130242_();
        int giftImageHeight = buffer.m_130242_();
        byte[] giftImageData = buffer.m_130052_();
        return new CreateGiftBoxPacket(mainHand, recipientName, giftMessage, physicalGift,
                boxImageName, boxImageWidth, boxImageHeight, boxImageData, giftImageName,
                giftImageWidth, giftImageHeight, giftImageData);
    }

    public static void handle(CreateGiftBoxPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) {
                return;
            }

            if (message.recipientName.isBlank()) {
                sender.m_5661_(Component.m_237115_("chat.morepaintings.gift_send_no_recipient"), true);
                return;
            }

            // A null result from the lookup by recipientName is reported with the offline key, and
            // nothing is consumed.
            ServerPlayer recipient = sender.f_8924_.m_6846_().m_11255_(message.recipientName);
            if (recipient == null) {
                sender.m_5661_(Component.m_237110_("chat.morepaintings.gift_send_recipient_offline", message.recipientName), true);
                return;
            }

            // Box and preview images share the same byte cap and dimension range. Each image has
            // its own error key, so the sender learns which image failed.
            if (message.boxImageData.length == 0 || message.boxImageData.length > MorePaintingsMod.MAX_IMAGE_BYTES) {
                sender.m_5661_(Component.m_237115_("chat.morepaintings.gift_send_box_image_invalid"), true);
                return;
            }

            if (message.giftImageData.length == 0 || message.giftImageData.length > MorePaintingsMod.MAX_IMAGE_BYTES) {
                sender.m_5661_(Component.m_237115_("chat.morepaintings.gift_send_preview_image_invalid"), true);
                return;
            }

            if (message.boxImageWidth <= 0 || message.boxImageHeight <= 0 || message.boxImageWidth > MorePaintingsMod.MAX_IMAGE_DIMENSION || message.boxImageHeight > MorePaintingsMod.MAX_IMAGE_DIMENSION) {
                sender.m_5661_(Component.m_237115_("chat.morepaintings.gift_send_box_image_invalid"), true);
                return;
            }

            if (message.giftImageWidth <= 0 || message.giftImageHeight <= 0 || message.giftImageWidth > MorePaintingsMod.MAX_IMAGE_DIMENSION || message.giftImageHeight > MorePaintingsMod.MAX_IMAGE_DIMENSION) {
                sender.m_5661_(Component.m_237115_("chat.morepaintings.gift_send_preview_image_invalid"), true);
                return;
            }

            InteractionHand hand = message.mainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            ItemStack senderBox = sender.m_21120_(hand);
            // The box to seal must be in the hand named by mainHand; any other item there stops
            // the send.
            if (!senderBox.m_150930_(MorePaintingsMod.GIFT_BOX_ITEM.get())) {
                sender.m_5661_(Component.m_237115_("chat.morepaintings.gift_send_no_box"), true);
                return;
            }

            ItemStack giftItem = ItemStack.f_41583_;
            if (message.physicalGift) {
                // The physical gift always comes from the off hand. If the box is also in the off
                // hand, this stack is the gift box itself and is rejected, so physical gifts need
                // the box in the main hand.
                giftItem = sender.m_21120_(InteractionHand.OFF_HAND);
                if (giftItem.m_41619_() || giftItem.m_150930_(MorePaintingsMod.GIFT_BOX_ITEM.get())) {
                    sender.m_5661_(Component.m_237115_("chat.morepaintings.gift_send_no_physical_item"), true);
                    return;
                }
            }

            // Only one item is taken from the off hand, so only one goes into the box
            ItemStack boxedItem = ItemStack.f_41583_;
            if (message.physicalGift) {
                boxedItem = giftItem.m_41777_();
                boxedItem.m_41764_(1);
            }

            // A new stack is sealed instead of the held box, so only one box is used up even when
            // the held stack holds several.
            ItemStack sealedGift = new ItemStack(MorePaintingsMod.GIFT_BOX_ITEM.get());
            GiftBoxDataHelper.writeToStack(sealedGift,
                    message.physicalGift ? "physical" : "gui",
                    sender.m_7755_().getString(),
                    message.giftMessage,
                    message.boxImageName,
                    message.boxImageWidth,
                    message.boxImageHeight,
                    message.boxImageData,
                    message.giftImageName,
                    message.giftImageWidth,
                    message.giftImageHeight,
                    message.giftImageData,
                    boxedItem);

            // Both deductions are skipped when f_35937_ of m_150110_ is set, leaving the sender's
            // stacks untouched.
            if (!sender.m_150110_().f_35937_) {
                senderBox.m_41774_(1);
            }
            if (message.physicalGift && !sender.m_150110_().f_35937_) {
                sender.m_21120_(InteractionHand.OFF_HAND).m_41774_(1);
            }

            // A copy is handed over so sealedGift itself stays unchanged. When the inventory add
            // reports failure, the copy goes through m_36176_ instead.
            if (!recipient.m_150109_().m_36054_(sealedGift.m_41777_())) {
                recipient.m_36176_(sealedGift.m_41777_(), false);
            }

            sender.m_5661_(Component.m_237110_("chat.morepaintings.gift_send_success", message.recipientName), true);
            // When players send a gift to themselves, only the success message is shown.
            if (!recipient.equals(sender)) {
                recipient.m_5661_(Component.m_237110_("chat.morepaintings.gift_receive_notice", sender.m_7755_().getString()), true);
            }
        });
        context.setPacketHandled(true);
    }
}
