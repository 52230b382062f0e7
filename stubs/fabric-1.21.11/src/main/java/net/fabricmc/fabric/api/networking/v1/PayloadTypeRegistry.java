// Stand-in for Fabric API's PayloadTypeRegistry: payload ids with their codecs.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * This stub has only the play client-to-server registry; Fabric API also offers play
 * server-to-client and configuration registries.
 */
public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();
    private final Map<class_8710.class_9154<?>, class_8710.class_9155<? super B, ?>> types = new LinkedHashMap<>();

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        class_8710.class_9155<? super B, T> type = new class_8710.class_9155<>(id, codec);
        if (types.putIfAbsent(id, type) != null) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered!");
        }
        return type;
    }

    public Map<class_8710.class_9154<?>, class_8710.class_9155<? super B, ?>> types() {
        return types;
    }

    @SuppressWarnings("unchecked")
    public class_9139<B, class_8710> codec(class_8710.class_9154<?> id) {
        class_8710.class_9155<? super B, ?> type = types.get(id);
        if (type == null) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is not registered");
        }
        return (class_9139<B, class_8710>) (class_9139<?, ?>) type.codec();
    }
}
