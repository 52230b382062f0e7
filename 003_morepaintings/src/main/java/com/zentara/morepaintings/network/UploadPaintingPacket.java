/*
 * Carries a PNG image with its name, size and a hand choice from client to server, then stamps it
 * onto the held custom painting item. encode and decode must write and read the same five fields
 * in the same order, and decode rebuilds the packet through the constructor. handle does its
 * checks and writes inside queued work, renames the stack, touches the player's inventory and
 * menu, and keeps a per-player copy of the bytes in the server repository.
 */
package com.zentara.morepaintings.network;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.server.ServerPaintingRepository;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class UploadPaintingPacket {

    /**
     * Shared by encode and decode so both sides pass the same length limit for the name.
     */
    private static final int MAX_NAME_LENGTH = 64;

    private final boolean mainHand;
    private final String imageName;
    private final int width;
    private final int height;
    private final byte[] pngData;

    public UploadPaintingPacket(boolean mainHand, String imageName, int width, int height, byte[] pngData) {
        this.mainHand = mainHand;
        // The name is sanitized here, so a packet built on the client and one rebuilt by decode
        // both carry the cleaned name; the other fields, including the byte array reference, are
        // kept as given.
        this.imageName = PaintingDataHelper.sanitizeImageName(imageName);
        this.width = width;
        this.height = height;
        this.pngData = pngData;
    }

    /**
     * Field order here is the wire format; decode reads in the same order, so changing one means
     * changing the other.
     */
    public static void encode(UploadPaintingPacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.mainHand);
        buffer.m_130072_(message.imageName, MAX_NAME_LENGTH);
        buffer.m_130130_(message.width);
        buffer.m_130130_(message.height);
        buffer.m_130087_(message.pngData);
    }

    public static UploadPaintingPacket decode(FriendlyByteBuf buffer) {
        boolean mainHand = buffer.readBoolean();
        String imageName = buffer.m_130136_(MAX_NAME_LENGTH);
        int width = buffer.m_130242_();
        int height = buffer.m_130242_();
        byte[] pngData = buffer.m_130052_();
        return new UploadPaintingPacket(mainHand, imageName, width, height, pngData);
    }

    /**
     * The checks and writes run later in the work queued by enqueueWork, while the packet is
     * marked handled at once.
     */
    public static void handle(UploadPaintingPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is no hand to read, so the packet is dropped without a
            // message.
            if (player == null) {
                return;
            }

            InteractionHand hand = message.mainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            ItemStack heldStack = player.m_21120_(hand);

            // Only a stack of the custom painting item is written; any other held item ends the
            // work silently.
            if (!heldStack.m_150930_(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get())) {
                return;
            }

            // Only a zero or negative size is refused; for example 16x0 stops here with a message,
            // while 16x9 goes on.
            if (message.width <= 0 || message.height <= 0) {
                player.m_5661_(Component.m_237113_("Invalid PNG size."), true);
                return;
            }

            // Empty data and data above MAX_IMAGE_BYTES both get this same message.
            if (message.pngData.length == 0 || message.pngData.length > MorePaintingsMod.MAX_IMAGE_BYTES) {
                player.m_5661_(Component.m_237113_("PNG is too large. Keep it under 1 MB."), true);
                return;
            }

            PaintingDataHelper.writeToStack(
                    heldStack,
                    message.imageName,
                    message.width,
                    message.height,
                    message.pngData
            );

            // The stack's display name becomes the sanitized image name.
            heldStack.m_41714_(Component.m_237113_(message.imageName));

            player.m_150109_().m_6596_();
            player.f_36096_.m_38946_();
            // The repository keeps its own copy keyed by player and name, so re-uploading a name
            // replaces the earlier bytes.
            ServerPaintingRepository.store(player, message.imageName, message.pngData);

            player.m_5661_(Component.m_237113_(
                    "Saved custom painting: " + message.imageName + " (" + message.width + "x" + message.height + ")"
            ), true);
        });

        context.setPacketHandled(true);
    }
}
