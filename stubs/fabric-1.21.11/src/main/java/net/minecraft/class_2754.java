// Stand-in for Minecraft 1.21.11's EnumProperty (class_2754): a block-state property and its values.
package net.minecraft;

import java.util.List;

public final class class_2754<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    public class_2754(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public List<T> values() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
