/*
 * Opens a sealed gift box on the server after GiftBoxItem sends the hand it is held in. A physical
 * gift releases the single item stored in the box. A gui gift becomes a new custom painting built
 * from the stored gift image, and the client is then sent GiftReceivedNotificationPacket to show
 * the sender's message and picture. Every failure returns early, so the box is shrunk only after
 * something has been given.
 */
package com.zentara.morepaintings.network;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.util.GiftBoxDataHelper;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class OpenGiftBoxPacket {
    private final boolean mainHand;

    public OpenGiftBoxPacket(boolean mainHand) {
        this.mainHand = mainHand;
    }

    public static void encode(OpenGiftBoxPacket message, FriendlyByteBuf buffer) {
        // Only the hand travels over the network; the server rereads the box and its data itself.
        buffer.writeBoolean(message.mainHand);
    }

    public static OpenGiftBoxPacket decode(FriendlyByteBuf buffer) {
        return new OpenGiftBoxPacket(buffer.readBoolean());
    }

    public static void handle(OpenGiftBoxPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            InteractionHand hand = message.mainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            ItemStack giftStack = player.m_21120_(hand);
            // The stack is checked again here, because the held item may have changed since the
            // click on the client.
            if (!giftStack.m_150930_(MorePaintingsMod.GIFT_BOX_ITEM.get()) || !GiftBoxDataHelper.hasGiftData(giftStack)) {
                player.m_5661_(Component.m_237115_("chat.morepaintings.gift_open_no_box"), true);
                return;
            }

            if (!giftStack.m_41782_()) {
                player.m_5661_(Component.m_237115_("chat.morepaintings.gift_open_no_data"), true);
                return;
            }

            if (giftStack.m_41783_() == null) {
                player.m_5661_(Component.m_237115_("chat.morepaintings.gift_open_no_data"), true);
                return;
            }

            if (GiftBoxDataHelper.isPhysicalGift(giftStack.m_41783_())) {
                if (!GiftBoxDataHelper.hasGiftItem(giftStack.m_41783_())) {
                    player.m_5661_(Component.m_237115_("chat.morepaintings.gift_open_physical_missing"), true);
                    return;
                }

                ItemStack giftItem = GiftBoxDataHelper.getGiftItem(giftStack.m_41783_());
                // The stored item is handed over as a copy, and falls back to m_36176_ when the
                // inventory add reports failure.
                if (!player.m_150109_().m_36054_(giftItem.m_41777_())) {
                    player.m_36176_(giftItem.m_41777_(), false);
                }
                player.m_5661_(Component.m_237110_("chat.morepaintings.gift_open_physical_success", GiftBoxDataHelper.getGiftSender(giftStack.m_41783_())), true);
            } else {
                if (!GiftBoxDataHelper.hasGiftImage(giftStack.m_41783_())) {
                    player.m_5661_(Component.m_237115_("chat.morepaintings.gift_open_gui_no_image"), true);
                    return;
                } else {
                    // The painting is rebuilt from the box's stored image name, size and bytes
                    // through the same PaintingDataHelper call the chunked upload uses, and is
                    // then named after the image.
                    ItemStack painting = new ItemStack(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get());
                    PaintingDataHelper.writeToStack(
                            painting,
                            GiftBoxDataHelper.getGiftImageName(giftStack.m_41783_()),
                            GiftBoxDataHelper.getGiftImageWidth(giftStack.m_41783_()),
                            GiftBoxDataHelper.getGiftImageHeight(giftStack.m_41783_()),
                            GiftBoxDataHelper.getGiftImageBytes(giftStack.m_41783_())
                    );
                    painting.m_41714_(Component.m_237113_(GiftBoxDataHelper.getGiftImageName(giftStack.m_41783_())));
                    if (!player.m_150109_().m_36054_(painting.m_41777_())) {
                        player.m_36176_(painting.m_41777_(), false);
                    }
                    player.m_5661_(Component.m_237110_("chat.morepaintings.gift_open_gui_success", GiftBoxDataHelper.getGiftSender(giftStack.m_41783_())), true);

                    // Send notification packet to client to show gift received screen
                    MorePaintingsNetwork.sendToPlayer(player, new GiftReceivedNotificationPacket(
                            GiftBoxDataHelper.getGiftSender(giftStack.m_41783_()),
                            GiftBoxDataHelper.getGiftMessage(giftStack.m_41783_()),
                            true,
                            GiftBoxDataHelper.getGiftImageWidth(giftStack.m_41783_()),
                            GiftBoxDataHelper.getGiftImageHeight(giftStack.m_41783_()),
                            GiftBoxDataHelper.getGiftImageBytes(giftStack.m_41783_())
                    ));
                }
            }

            // Removes one box from the held stack. This line is reached only on the two success
            // paths above.
            giftStack.m_41774_(1);
        });
        context.setPacketHandled(true);
    }
}
