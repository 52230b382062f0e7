// Stand-in for Minecraft 1.20.1's GuiGraphics: records what is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        fills.add(new Fill(x1, y1, x2, y2, argb));
    }

    public int m_280614_(Font font, Component text, int x, int y, int rgb, boolean dropShadow) {
        texts.add(new Text(text.getString(), x, y, rgb));
        // The returned end x counts six per character here, not the font's measured width that the
        // game returns.
        return x + text.getString().length() * 6;
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, width, height));
    }

    public List<String> strings() {
        return texts.stream().map(Text::text).toList();
    }

    public record Text(String text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {
    }
}
