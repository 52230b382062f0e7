// Stand-in for Minecraft 1.21.11's ClickableWidget (class_339).
package net.minecraft;

public abstract class class_339 {
    public final int x;
    public final int y;
    protected final class_2561 message;
    public boolean field_22763 = true;

    protected class_339(int x, int y, class_2561 message) {
        this.x = x;
        this.y = y;
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Draws only the message text and no widget background, unlike the game's widgets.
        context.method_51439(null, message, x, y, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }
}
