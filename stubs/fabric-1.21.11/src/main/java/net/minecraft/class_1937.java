// Stand-in for Minecraft 1.21.11's World (class_1937): block states (air by default), block entities made by
// the block, dropped items, neighbour updates; a server level sends its changes to the client levels watching it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 implements class_4538, class_10225 {
    public final class_7225.class_7874 registries = new class_7225.class_7874() {
    };
    public final List<class_1799> drops = new ArrayList<>();
    private final boolean client;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final List<class_1937> watchers = new ArrayList<>();

    public class_1937(boolean client) {
        this.client = client;
    }

    @Override
    public boolean method_8608() {
        return client;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public Collection<class_2586> blockEntities() {
        return blockEntities.values();
    }

    // Flags as in the game: 2 sends the change to clients, 16 skips the neighbours' updates.
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) {
            return false;
        }
        states.put(pos, state);
        class_2586 blockEntity = blockEntities.get(pos);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            blockEntity = state.getBlock() instanceof class_2343 provider ? provider.method_10123(pos, state) : null;
            if (blockEntity != null) {
                blockEntity.field_11863 = this;
                blockEntities.put(pos, blockEntity);
            }
        } else if (blockEntity != null) {
            blockEntity.setCachedState(state);
        }
        if ((flags & 2) != 0) {
            method_8413(pos, old, state, flags);
        }
        if ((flags & 16) == 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = pos.method_10093(direction);
                class_2680 neighbor = method_8320(neighborPos);
                class_2680 updated = neighbor.getBlock().method_9559(neighbor, this, this, neighborPos, direction.method_10153(), pos, state, null);
                if (!updated.equals(neighbor)) {
                    method_8652(neighborPos, updated, flags);
                }
            }
        }
        return true;
    }

    // On the server, flag 2 sends the block and its block entity's update packet to the watching client levels.
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        if (client || (flags & 2) == 0) {
            return;
        }
        for (class_1937 watcher : watchers) {
            watcher.method_8652(pos, newState, 16);
            class_2586 blockEntity = method_8321(pos);
            if (blockEntity != null && blockEntity.method_38235() instanceof class_2622 packet) {
                packet.apply(watcher);
            }
        }
    }

    // A client level joins: the chunk data carries every block and each block entity's initial tag.
    public void watch(class_1937 clientLevel) {
        watchers.add(clientLevel);
        states.forEach((pos, state) -> clientLevel.method_8652(pos, state, 16));
        blockEntities.forEach((pos, blockEntity) -> {
            class_2487 nbt = blockEntity.method_16887(registries);
            class_2586 clientBlockEntity = clientLevel.method_8321(pos);
            if (clientBlockEntity != null && !nbt.isEmpty()) {
                clientBlockEntity.load(nbt);
            }
        });
    }
}
