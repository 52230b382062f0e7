// Stand-in for Minecraft 1.21.11's Screen (class_437).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_327 textRenderer, int width, int height) {
        field_22793 = textRenderer;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T element) {
        children.add(element);
        return element;
    }

    protected void method_48265(class_339 element) {
        // Keyboard focus has no use in the stand-in.
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        children.forEach(child -> child.method_25394(context, mouseX, mouseY, deltaTicks));
    }

    /**
     * Draws nothing here; the game's screen draws its backdrop.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    public boolean method_25421() {
        return true;
    }

    public List<class_339> children() {
        return children;
    }
}
