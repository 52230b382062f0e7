// Stand-in for Minecraft 1.21.11's ItemStack (class_1799): item, count and data components.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_1799 {
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    private class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public static class_1799 empty() {
        // Each call makes a new stack whose item is null, while the game hands back one shared
        // empty stack holding air, so getItem() on an empty stack gives null here.
        return new class_1799(null, 0);
    }

    public boolean method_31574(class_1792 item) {
        return !isEmpty() && this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        return components.containsKey(type) ? (T) components.get(type) : fallback;
    }

    public <T> T get(class_9331<? extends T> type) {
        return method_58695(type, null);
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public class_1792 getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public class_2561 getName() {
        class_2561 name = get(class_9334.field_49631);
        return name != null ? name : item.getName();
    }

    // The tooltip as the game shows it: the name, then the item's own lines.
    public List<class_2561> getTooltip() {
        List<class_2561> lines = new ArrayList<>();
        lines.add(getName());
        item.method_67187(this, null, null, lines::add, null);
        return lines;
    }
}
