// Stand-in for Minecraft 1.21.11's Item (class_1792).
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5814;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5814;
    }

    @Deprecated
    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
    }

    public class_2561 getName() {
        class_2960 id = settings.key.value();
        return class_2561.method_43471("item." + id.namespace() + "." + id.path());
    }

    public static class class_1793 {
        private class_5321<class_1792> key;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            // The count is ignored here; the game's settings use it to set the item's maximum
            // stack size.
            return this;
        }
    }

    public interface class_9635 {
    }
}
