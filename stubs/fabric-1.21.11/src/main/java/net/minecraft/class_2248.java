// Stand-in for Minecraft 1.21.11's Block (class_2248).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 {
    public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.build(values -> new class_2680(this, values));
        method_9590(field_10647.method_11664());
    }

    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {
        // The game drops the block's loot table here; the stand-in has no loot tables.
    }

    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (!world.method_8608() && !stack.isEmpty()) {
            // The stack goes into the level's drops list instead of spawning an item entity, and
            // no game rule is checked.
            world.drops.add(stack);
        }
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }
}
