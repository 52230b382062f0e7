// Stand-in for Minecraft 1.21.11's ItemGroup (class_1761): a creative tab.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_7913 settings;

    private class_1761(class_7913 settings) {
        this.settings = settings;
    }

    public static class_7913 method_47307(class_7915 row, int column) {
        // Row and column are ignored; the game's builder uses them to place the tab.
        return new class_7913();
    }

    public class_2561 getDisplayName() {
        return settings.displayName;
    }

    public class_1799 getIcon() {
        return settings.icon.get();
    }

    // The stacks the tab shows, as its entry collector lists them.
    public List<class_1799> getDisplayStacks() {
        // Runs the collector on every call; the game fills this list only when the tab's entries
        // update.
        List<class_1799> stacks = new ArrayList<>();
        settings.entryCollector.accept(new class_8128(), stacks::add);
        return stacks;
    }

    public static class class_7913 {
        private class_2561 displayName;
        private Supplier<class_1799> icon;
        private class_7914 entryCollector;

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(this);
        }
    }

    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    public interface class_7704 {
        void add(class_1799 stack);

        default void method_45421(class_1792 item) {
            add(new class_1799(item));
        }
    }

    public record class_8128() {
    }

    public enum class_7915 {
        field_41049, field_41050
    }
}
