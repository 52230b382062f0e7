// Stand-in for Minecraft 1.21.11's TextFieldWidget (class_342).
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        // Width, height and the text renderer are dropped here; the game's widget keeps them.
        super(x, y, text);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        if (!text.isEmpty()) {
            context.method_51439(null, class_2561.method_43470(text), x, y, 0xFFE0E0E0, true);
        } else if (placeholder != null) {
            context.method_51439(null, placeholder, x, y, 0xFF707070, true);
        }
    }
}
