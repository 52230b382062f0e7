// Stand-in for Minecraft 1.21.11's BlockEntity (class_2586).
package net.minecraft;

public abstract class class_2586 {
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private final class_2591<?> type;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        if (!type.supports(state)) {
            throw new IllegalStateException("Invalid block entity " + getClass().getName() + " state at " + pos + ", got " + state);
        }
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public void method_5431() {
        // The stand-in level is not saved, so there is no chunk to flag.
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    void setCachedState(class_2680 state) {
        cachedState = state;
    }

    protected void method_11007(class_11372 view) {
    }

    protected void method_11014(class_11368 view) {
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }

    public class_2591<?> getType() {
        return type;
    }

    // Saving with the level, and reading saved (or sent) data back.
    public class_2487 save() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    public void load(class_2487 nbt) {
        method_11014(nbt);
    }
}
