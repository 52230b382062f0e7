// Stand-in for Minecraft 1.21.11's StateManager (class_2689): a block's properties and its first state.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class class_2689<O, S extends class_2688<O, S>> {
    private final S defaultState;

    private class_2689(S defaultState) {
        this.defaultState = defaultState;
    }

    public S method_11664() {
        return defaultState;
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2754<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2754<?>... properties) {
            this.properties.addAll(List.of(properties));
            return this;
        }

        public class_2689<O, S> build(Function<Map<class_2754<?>, Comparable<?>>, S> stateFactory) {
            Map<class_2754<?>, Comparable<?>> values = new LinkedHashMap<>();
            // Only this one state is built; the game builds every combination of property values
            // up front.
            properties.forEach(property -> values.put(property, property.values().get(0)));
            return new class_2689<>(stateFactory.apply(values));
        }
    }
}
