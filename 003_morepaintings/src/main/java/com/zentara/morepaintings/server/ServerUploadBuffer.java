/*
 * Collects byte chunks per key in memory and hands back the joined bytes once. finalizeBuffer
 * removes the entry, so a later append with the same key starts a new buffer.
 */
package com.zentara.morepaintings.server;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServerUploadBuffer {
    private static final Map<String, ByteArrayOutputStream> BUFFERS = new ConcurrentHashMap<>();

    private ServerUploadBuffer() {
    }

    public static void append(String key, byte[] chunk) {
        // compute creates and appends in one step per key, and chunks join in call order; if write
        // throws, the existing buffer is kept.
        BUFFERS.compute(key, (k, v) -> {
            try {
                if (v == null) v = new ByteArrayOutputStream();
                v.write(chunk);
                return v;
            } catch (Exception ignored) {}
            return v;
        });
    }

    public static byte[] finalizeBuffer(String key) {
        ByteArrayOutputStream out = BUFFERS.remove(key);
        if (out == null) return null;
        return out.toByteArray();
    }
}
