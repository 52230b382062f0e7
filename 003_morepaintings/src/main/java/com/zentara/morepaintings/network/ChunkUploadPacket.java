/*
 * Collects a painting PNG that a client sends in pieces. On the piece marked last, it writes the
 * assembled bytes onto the custom painting held in the chosen hand and stores them through
 * ServerPaintingRepository. Pieces are appended to a ServerUploadBuffer entry keyed by player UUID
 * and image name. Two static maps track each player's current key and running byte total, so each
 * player has one upload in progress at a time. The size cap is checked on every piece, so an
 * oversized upload stops buffering early.
 */
package com.zentara.morepaintings.network;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.server.ServerPaintingRepository;
import com.zentara.morepaintings.server.ServerUploadBuffer;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class ChunkUploadPacket {
    private static final int MAX_UPLOAD_BYTES = MorePaintingsMod.MAX_IMAGE_BYTES;
    private static final int MAX_IMAGE_SIZE = MorePaintingsMod.MAX_IMAGE_DIMENSION;
    /**
     * Current upload key per player, used to notice when a new image name replaces an unfinished
     * upload.
     */
    private static final Map<UUID, String> ACTIVE_KEYS = new HashMap<>();
    /**
     * Bytes accepted so far per player. A value of limit + 1 marks an upload that has already
     * overflowed.
     */
    private static final Map<UUID, Integer> ACTIVE_BYTES = new HashMap<>();

    private final boolean mainHand;
    private final String imageName;
    private final int width;
    private final int height;
    private final int index;
    private final boolean last;
    private final byte[] chunk;

    public ChunkUploadPacket(boolean mainHand, String imageName, int width, int height, int index, boolean last, byte[] chunk) {
        this.mainHand = mainHand;
        this.imageName = imageName;
        this.width = width;
        this.height = height;
        this.index = index;
        this.last = last;
        this.chunk = chunk;
    }

    public static void encode(ChunkUploadPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.mainHand);
        // Field order and the 64-character string limit must match decode exactly, because the
        // buffer carries no field tags.
        buf.m_130072_(msg.imageName, 64);
        buf.m_130130_(msg.width);
        buf.m_130130_(msg.height);
        buf.m_130130_(msg.index);
        buf.writeBoolean(msg.last);
        buf.m_130087_(msg.chunk);
    }

    public static ChunkUploadPacket decode(FriendlyByteBuf buf) {
        boolean mainHand = buf.readBoolean();
        String imageName = buf.m_130136_(64);
        int width = buf.m_130242_();
        int height = buf.m_130242_();
        int index = buf.m_130242_();
        boolean last = buf.readBoolean();
        byte[] chunk = buf.m_130052_();
        return new ChunkUploadPacket(mainHand, imageName, width, height, index, last, chunk);
    }

    public static void handle(ChunkUploadPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            UUID playerId = player.m_20148_();
            String key = playerId.toString() + ":" + msg.imageName;
            String previous = ACTIVE_KEYS.put(playerId, key);
            // A different image name means the earlier upload was abandoned. Its buffer is flushed
            // and dropped, and the byte count restarts from zero.
            if (previous != null && !previous.equals(key)) {
                ServerUploadBuffer.finalizeBuffer(previous);
                ACTIVE_BYTES.remove(playerId);
            }

            int received = ACTIVE_BYTES.getOrDefault(playerId, 0);
            int chunkLength = msg.chunk == null ? 0 : msg.chunk.length;
            // Written as a subtraction so that received + chunkLength cannot overflow int. For
            // example, with a limit of 100, received 90 and a 20-byte chunk, 20 > 10 fails and the
            // chunk is refused.
            boolean withinLimit = received <= MAX_UPLOAD_BYTES && chunkLength <= MAX_UPLOAD_BYTES - received;
            if (withinLimit) {
                ServerUploadBuffer.append(key, msg.chunk);
                ACTIVE_BYTES.put(playerId, received + chunkLength);
            } else if (received <= MAX_UPLOAD_BYTES) {
                ServerUploadBuffer.finalizeBuffer(key);
                ACTIVE_BYTES.put(playerId, MAX_UPLOAD_BYTES + 1);
            }

            // Tracking state is cleared before any check, so a failed upload does not carry over
            // into the player's next one.
            if (msg.last) {
                ACTIVE_KEYS.remove(playerId);
                ACTIVE_BYTES.remove(playerId);
                if (!withinLimit) {
                    player.m_5661_(Component.m_237113_("PNG too large or invalid."), true);
                    return;
                }
                byte[] all = ServerUploadBuffer.finalizeBuffer(key);
                if (all == null) {
                    player.m_5661_(Component.m_237113_("Upload failed."), true);
                    return;
                }
                // Checks the assembled length and the width and height declared by this final
                // packet; earlier packets' dimensions are not used.
                if (all.length == 0 || all.length > MAX_UPLOAD_BYTES
                        || msg.width <= 0 || msg.height <= 0 || msg.width > MAX_IMAGE_SIZE || msg.height > MAX_IMAGE_SIZE) {
                    player.m_5661_(Component.m_237113_("PNG too large or invalid."), true);
                    return;
                }

                InteractionHand hand = msg.mainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                ItemStack held = player.m_21120_(hand);
                // If the player no longer holds a custom painting in that hand, the upload ends
                // quietly without storing anything.
                if (!held.m_150930_(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get())) return;

                PaintingDataHelper.writeToStack(held, msg.imageName, msg.width, msg.height, all);
                held.m_41714_(Component.m_237113_(msg.imageName));
                player.m_150109_().m_6596_();
                player.f_36096_.m_38946_();

                ServerPaintingRepository.store(player, msg.imageName, all);
                player.m_5661_(Component.m_237113_("Uploaded painting (chunked): " + msg.imageName), true);
            }
        });
        ctx.setPacketHandled(true);
    }
}
