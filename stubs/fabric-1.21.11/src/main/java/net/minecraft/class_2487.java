// Stand-in for Minecraft 1.21.11's NbtCompound (class_2487); block entities save into it and read from it
// through the write and read views it implements.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2487 implements class_11368, class_11372 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    // A string tag holds at most 65535 bytes: the game saves or sends a longer one empty.
    public void method_10582(String key, String value) {
        entries.put(key, value.getBytes(StandardCharsets.UTF_8).length > 65535 ? "" : value);
    }

    public void method_10570(String key, byte[] value) {
        entries.put(key, value);
    }

    public Optional<byte[]> method_10547(String key) {
        return entries.get(key) instanceof byte[] value ? Optional.of(value) : Optional.empty();
    }

    public int method_68083(String key, int fallback) {
        return entries.get(key) instanceof Integer value ? value : fallback;
    }

    public String method_68564(String key, String fallback) {
        return entries.get(key) instanceof String value ? value : fallback;
    }

    @Override
    public void method_71465(String key, int value) {
        method_10569(key, value);
    }

    @Override
    public void method_71469(String key, String value) {
        method_10582(key, value);
    }

    @Override
    public int method_71424(String key, int fallback) {
        return method_68083(key, fallback);
    }

    @Override
    public String method_71428(String key, String fallback) {
        return method_68564(key, fallback);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        // Shallow: byte arrays stay shared, while the game's copy copies every element, arrays
        // included.
        copy.entries.putAll(entries);
        return copy;
    }

    @Override
    public String toString() {
        // Prints Java map syntax (key=value), not the SNBT text the game prints.
        return entries.toString();
    }
}
