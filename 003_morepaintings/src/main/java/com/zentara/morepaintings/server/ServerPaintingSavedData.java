/*
 * Persists a map from string key to PNG bytes as world saved data under DATA_NAME. get loads the
 * existing data or creates an empty one through the level's data storage. The tag constructor
 * rebuilds the map from an "images" list of compound entries, and the save override writes that
 * same shape back, so both must keep the "key" and "png" names in step.
 */
package com.zentara.morepaintings.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ServerPaintingSavedData extends SavedData {
    private static final String DATA_NAME = "morepaintings_paintings";

    private final Map<String, byte[]> store = new HashMap<>();

    /**
     * The load function handles data already saved; the no-argument constructor supplies a fresh
     * empty store.
     */
    public static ServerPaintingSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                ServerPaintingSavedData::load,
                ServerPaintingSavedData::new,
                DATA_NAME
        );
    }

    public ServerPaintingSavedData() {
        super();
    }

    private ServerPaintingSavedData(CompoundTag tag) {
        // Type 10 asks for a list of compound tags, the kind of entry the save method writes.
        ListTag list = tag.m_128437_("images", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag it = list.m_128728_(i);
            String key = it.m_128461_("key");
            byte[] bytes = it.m_128463_("png");
            // If two entries share a key, the later one wins.
            this.store.put(key, bytes);
        }
    }

    public void store(String key, byte[] png) {
        if (key == null || png == null) return;
        // Cloned so later changes to the caller's array do not alter the stored image.
        this.store.put(key, png.clone());
        this.m_77762_();
    }

    public byte[] get(String key) {
        return this.store.get(key);
    }

    public Set<String> keys() {
        // Returns the map's live key view, so it reflects later stores.
        return this.store.keySet();
    }

    public static ServerPaintingSavedData load(CompoundTag tag) {
        return new ServerPaintingSavedData(tag);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag compoundTag) {
        ListTag list = new ListTag();
        for (Map.Entry<String, byte[]> e : store.entrySet()) {
            CompoundTag it = new CompoundTag();
            it.m_128359_("key", e.getKey());
            it.m_128382_("png", e.getValue());
            list.add(it);
        }
        compoundTag.m_128365_("images", list);
        return compoundTag;
    }
}
