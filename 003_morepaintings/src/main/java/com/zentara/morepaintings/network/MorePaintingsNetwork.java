/*
 * Owns the mod's single network channel: it registers all five packet types and offers helpers to
 * send to the server or to one player. Client and server accept each other only when both report
 * protocol version "1".
 */
package com.zentara.morepaintings.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class MorePaintingsNetwork {
    private static final String PROTOCOL_VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("morepaintings", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );
    private static boolean registered = false;

    private MorePaintingsNetwork() {
    }

    public static void register() {
        // Repeat calls return here, so each message class is registered only once.
        if (registered) return;

        // Discriminators are assigned 0 to 4 in this order, so both sides must register in the
        // same order. Appending new packets at the end keeps existing ids stable.
        int index = 0;
        CHANNEL.registerMessage(index++, UploadPaintingPacket.class, UploadPaintingPacket::encode, UploadPaintingPacket::decode, UploadPaintingPacket::handle);
        CHANNEL.registerMessage(index++, CreateGiftBoxPacket.class, CreateGiftBoxPacket::encode, CreateGiftBoxPacket::decode, CreateGiftBoxPacket::handle);
        CHANNEL.registerMessage(index++, OpenGiftBoxPacket.class, OpenGiftBoxPacket::encode, OpenGiftBoxPacket::decode, OpenGiftBoxPacket::handle);
        CHANNEL.registerMessage(index++, GiftReceivedNotificationPacket.class, GiftReceivedNotificationPacket::encode, GiftReceivedNotificationPacket::decode, GiftReceivedNotificationPacket::handle);
        // Chunked upload packet registration
        CHANNEL.registerMessage(index++, ChunkUploadPacket.class, ChunkUploadPacket::encode, ChunkUploadPacket::decode, ChunkUploadPacket::handle);

        registered = true;
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }

    public static void sendToPlayer(ServerPlayer player, Object message) {
        // Delivers the message only to the given player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
