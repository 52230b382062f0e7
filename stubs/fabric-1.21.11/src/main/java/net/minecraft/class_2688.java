// Stand-in for Minecraft 1.21.11's State (class_2688): an owner with a value for each of its properties.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2754<?>, Comparable<?>> values;

    protected class_2688(O owner, Map<class_2754<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    protected abstract S copyWith(Map<class_2754<?>, Comparable<?>> values);

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2754<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2754<T> property, V value) {
        if (!values.containsKey(property) || !property.values().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        // A new state object is built on each call; the game returns one shared precomputed state
        // per combination.
        Map<class_2754<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return copyWith(copy);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2688<?, ?> state && state.owner == owner && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(owner, values);
    }
}
