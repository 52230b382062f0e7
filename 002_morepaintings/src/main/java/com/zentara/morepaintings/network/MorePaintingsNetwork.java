/*
 * Sets up the mod's single network channel and sends messages to the server over it. Client and
 * server must both report protocol version "1" to accept each other. register may be called more
 * than once, but the flag makes later calls do nothing, so the upload packet keeps id 0.
 */
package com.zentara.morepaintings.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class MorePaintingsNetwork {
    private static final String PROTOCOL_VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("morepaintings", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static boolean registered = false;

    private MorePaintingsNetwork() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        int index = 0;
        CHANNEL.registerMessage(
                index++,
                UploadPaintingPacket.class,
                UploadPaintingPacket::encode,
                UploadPaintingPacket::decode,
                UploadPaintingPacket::handle
        );
        registered = true;
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }
}
