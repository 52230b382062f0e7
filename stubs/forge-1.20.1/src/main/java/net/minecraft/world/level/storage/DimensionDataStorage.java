// Stand-in for Minecraft 1.20.1's DimensionDataStorage: saved data and its files by name.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    /** The loaded data; clearing it is what a restart does. */
    public final Map<String, SavedData> cache = new HashMap<>();
    /** data/NAME.dat */
    public final Map<String, CompoundTag> files = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        // Reads the in-memory map, where Minecraft reads data/NAME.dat from disk.
        return (T) cache.computeIfAbsent(name, key -> files.containsKey(key) ? load.apply(files.get(key).m_128469_("data")) : create.get());
    }

    /** Writes each dirty data, as the world does when it saves. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.dirty) {
                CompoundTag file = new CompoundTag();
                file.m_128365_("data", data.m_7176_(new CompoundTag()));
                files.put(name, file);
                data.dirty = false;
            }
        });
    }
}
