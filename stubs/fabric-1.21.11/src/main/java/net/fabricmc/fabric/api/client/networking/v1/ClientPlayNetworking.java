// Stand-in for Fabric API's ClientPlayNetworking: a payload is encoded to bytes with its registered codec and
// sent over the client's connection to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client.server == null || client.field_1724 == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playC2S().codec(payload.method_56479()).encode(buf, payload);
        ServerPlayNetworking.receive(client.server.getPlayer(client.field_1724.name), payload.method_56479(), buf.toByteArray());
    }
}
