// Stand-in for Minecraft 1.20.1's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean f_93623_ = true;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280614_(null, message, x, y, f_93623_ ? 0xFFFFFF : 0xA0A0A0, true);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        boolean hit = f_93623_ && button == 0 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        if (hit) {
            onClick();
        }
        return hit;
    }

    /**
     * This stub always returns false and never drags, unlike the game, which calls onDrag and
     * returns true for a valid click button.
     */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    protected void onClick() {
    }
}
