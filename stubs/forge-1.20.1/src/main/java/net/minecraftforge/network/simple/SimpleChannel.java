// Stand-in for Forge 47's SimpleChannel: messages cross as bytes through their encoder and decoder.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final List<Message<?>> messages = new ArrayList<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.add(new Message<>(index, type, encoder, decoder, handler));
    }

    public List<Class<?>> messageTypes() {
        return messages.stream().<Class<?>>map(Message::type).toList();
    }

    /** From the current client: the server handles it with that client's player as sender, then ticks. */
    public <M> void sendToServer(M message) {
        // Delivery is immediate and synchronous and ends with a server tick, whereas Forge sends a
        // packet and runs the handler later on a network thread.
        ServerPlayer sender = Minecraft.m_91087_().f_91074_.serverPlayer;
        receive(encode(message), sender);
        sender.f_8924_.tick();
    }

    /** To the target player's client, which handles it as the current Minecraft. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        byte[] bytes = encode(message);
        target.player().client.run(() -> receive(bytes, null));
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message) {
        Message<M> type = (Message<M>) messages.stream().filter(m -> m.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Invalid message " + message.getClass().getName()));
        FriendlyByteBuf buffer = new FriendlyByteBuf().writeByte(type.index());
        type.encoder().accept(message, buffer);
        return buffer.toByteArray();
    }

    private void receive(byte[] bytes, ServerPlayer sender) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(bytes);
        int index = buffer.readByte();
        messages.stream().filter(m -> m.index() == index).findFirst().orElseThrow().handle(buffer, new NetworkEvent.Context(sender));
    }

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void handle(FriendlyByteBuf buffer, NetworkEvent.Context context) {
            handler.accept(decoder.apply(buffer), () -> context);
        }
    }
}
