// Stand-in for Minecraft 1.21.11's DrawContext (class_332): records the text it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    // As in the game since 1.21.6, a colour whose alpha byte is zero draws nothing.
    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 != 0) {
            texts.add(text.getString());
        }
    }
}
