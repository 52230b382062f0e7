/*
 * Registers the upload packet's type and codec for client-to-server traffic, plus a server
 * receiver that calls UploadPaintingPacket.handle for the sending player; sendToServer sends one
 * from the client.
 */
package com.zentara.morepaintings.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class MorePaintingsNetwork {
  private static boolean registered = false;

  private MorePaintingsNetwork() {
  }

  public static void register() {
    // The flag turns repeat calls into no-ops, so the type and receiver are registered once.
    if (registered) {
      return;
    }

    PayloadTypeRegistry.playC2S().register(UploadPaintingPacket.TYPE, UploadPaintingPacket.STREAM_CODEC);
    ServerPlayNetworking.registerGlobalReceiver(
      UploadPaintingPacket.TYPE,
      (packet, context) -> context.server().execute(() -> packet.handle(context.player()))
    );
    registered = true;
  }

  public static void sendToServer(UploadPaintingPacket message) {
    ClientPlayNetworking.send(message);
  }
}
