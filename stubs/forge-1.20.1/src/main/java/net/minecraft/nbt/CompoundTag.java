// Stand-in for Minecraft 1.20.1's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String key, String value) {
        values.put(key, Objects.requireNonNull(value));
    }

    public Tag m_128365_(String key, Tag value) {
        return values.put(key, value) instanceof Tag previous ? previous : null;
    }

    public void m_128382_(String key, byte[] value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public boolean m_128425_(String key, int tagType) {
        Object value = values.get(key);
        int type = value instanceof Integer ? 3 : value instanceof byte[] ? 7 : value instanceof String ? 8 : value instanceof ListTag ? 9 : value == null ? 0 : 10;
        // Type 99 matches only int values here; in the game it matches every numeric tag type.
        return type == tagType || tagType == 99 && type == 3;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public ListTag m_128437_(String key, int elementType) {
        // Elements count as type 10 when they are compound tags and 9 otherwise, so lists of other
        // tag types never match, unlike the game, which compares the list's own element type.
        return values.get(key) instanceof ListTag list && list.stream().allMatch(tag -> elementType == (tag instanceof CompoundTag ? 10 : 9)) ? list : new ListTag();
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public byte[] m_128463_(String key) {
        return values.get(key) instanceof byte[] value ? value : new byte[0];
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value instanceof byte[] bytes ? bytes.clone() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && values.keySet().equals(tag.values.keySet())
                && values.keySet().stream().allMatch(key -> Objects.deepEquals(values.get(key), tag.values.get(key)));
    }

    @Override
    public int hashCode() {
        return values.keySet().hashCode();
    }
}
