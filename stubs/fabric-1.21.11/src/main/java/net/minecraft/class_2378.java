// Stand-in for Minecraft 1.21.11's Registry (class_2378): keeps what is registered, by id, in order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final String name;
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public class_2378(String name) {
        this.name = name;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // This registry is never frozen, so registering late still works here, where the game's
        // frozen registries throw.
        if (registry.entries.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Adding duplicate key " + id + " to registry " + registry.name);
        }
        return entry;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.value(), entry);
    }

    public String name() {
        return name;
    }

    public T get(class_2960 id) {
        return entries.get(id);
    }

    public class_2960 getId(Object entry) {
        return entries.entrySet().stream().filter(e -> e.getValue() == entry).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Map<class_2960, T> entries() {
        return entries;
    }
}
