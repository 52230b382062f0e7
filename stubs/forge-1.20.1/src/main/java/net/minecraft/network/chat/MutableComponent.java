// Stand-in for Minecraft 1.20.1's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    public final List<ChatFormatting> formatting = new ArrayList<>();
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        formatting.add(format);
        return this;
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        // String.format fills the template here, so any Java specifier works, while the game's own
        // parser takes only %s, %1$s forms and %%.
        String template = Language.getInstance().getOrDefault(key);
        Object[] values = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg)).toArray();
        try {
            return String.format(template, values);
        } catch (IllegalFormatException exception) {
            return template;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
