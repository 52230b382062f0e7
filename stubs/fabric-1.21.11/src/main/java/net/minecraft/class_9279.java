// Stand-in for Minecraft 1.21.11's NbtComponent (class_9279): a stack's custom data.
package net.minecraft;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public class_2487 method_57461() {
        return nbt.copy();
    }

    public static void method_57453(class_9331<class_9279> type, class_1799 stack, class_2487 nbt) {
        stack.method_57379(type, nbt.isEmpty() ? null : new class_9279(nbt.copy()));
    }
}
