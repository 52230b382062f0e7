// Stand-in for Minecraft 1.20.1's Button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(Builder builder) {
        super(builder.x, builder.y, builder.width, builder.height, builder.message);
        this.onPress = builder.onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        Builder builder = new Builder();
        builder.message = message;
        builder.onPress = onPress;
        return builder;
    }

    public void onPress() {
        // An inactive button ignores the press here, unlike the game's Button, whose onPress runs
        // the action whether or not it is active.
        if (f_93623_) {
            onPress.onPress(this);
        }
    }

    @Override
    protected void onClick() {
        onPress();
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private Component message;
        private OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(this);
        }
    }
}
