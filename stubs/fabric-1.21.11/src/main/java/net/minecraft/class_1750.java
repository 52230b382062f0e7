// Stand-in for Minecraft 1.21.11's ItemPlacementContext (class_1750).
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1838 context) {
        // Keeps the clicked position; the game moves one block out unless the clicked block is
        // replaceable.
        this(context, context.method_8037(), context.method_8038());
    }

    private class_1750(class_1838 context, class_2338 pos, class_2350 side) {
        super(context.method_8045(), context.method_8036(), context.hand, context.method_8041(), pos, side);
    }

    public static class_1750 method_16355(class_1750 context, class_2338 pos, class_2350 side) {
        return new class_1750(context, pos, side);
    }
}
