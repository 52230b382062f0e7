/*
 * Keeps uploaded PNG bytes per player under keys of the form "<player id>:<name>". Writes go to
 * the world's saved data when the player's level is a ServerLevel, and to an in-memory map
 * otherwise or when that path throws. Reads try the saved data first and then the map; listing
 * merges keys from both and strips the player's prefix.
 */
package com.zentara.morepaintings.server;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPaintingRepository {
    /**
     * Fallback store, written only when the saved-data path is skipped or fails, and held only in
     * memory.
     */
    private static final Map<String, byte[]> STORE = new ConcurrentHashMap<>();

    private ServerPaintingRepository() {}

    /**
     * For example, id text "abc" and name "sunset" give "abc:sunset"; a colon inside the name is
     * not escaped.
     */
    public static String makeKey(ServerPlayer player, String name) {
        return player.m_20148_().toString() + ":" + name;
    }

    public static void store(ServerPlayer player, String name, byte[] png) {
        // Any null argument makes the call a no-op.
        if (player == null || name == null || png == null) return;
        String key = makeKey(player, name);
        try {
            if (player.m_9236_() instanceof ServerLevel) {
                ServerPaintingSavedData data = ServerPaintingSavedData.get(player.f_8924_.m_129783_());
                data.store(key, png);
                // Returning here means the in-memory map is written only on the fallback path.
                return;
            }
        } catch (Throwable ignored) {}
        STORE.put(key, png.clone());
    }

    public static byte[] get(ServerPlayer player, String name) {
        if (player == null || name == null) return null;
        String key = makeKey(player, name);
        try {
            if (player.m_9236_() instanceof ServerLevel) {
                ServerPaintingSavedData data = ServerPaintingSavedData.get(player.f_8924_.m_129783_());
                byte[] v = data.get(key);
                // A miss in the saved data falls through to the map, so entries written on the
                // fallback path stay readable.
                if (v != null) return v;
            }
        } catch (Throwable ignored) {}
        return STORE.get(key);
    }

    public static Collection<String> listForPlayer(ServerPlayer player) {
        if (player == null) return List.of();
        String prefix = player.m_20148_().toString() + ":";
        // Copied into a new set so adding the saved-data keys leaves the map untouched, and a key
        // found in both stores appears once.
        Set<String> keys = new HashSet<>(STORE.keySet());
        try {
            if (player.m_9236_() instanceof ServerLevel) {
                keys.addAll(ServerPaintingSavedData.get(player.f_8924_.m_129783_()).keys());
            }
        } catch (Throwable ignored) {}
        // Keeps only this player's keys and returns bare names; "abc:sunset" becomes "sunset".
        return keys.stream()
                .filter(k -> k.startsWith(prefix))
                .map(k -> k.substring(prefix.length()))
                .collect(Collectors.toList());
    }
}
