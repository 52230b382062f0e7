// Stand-in for Minecraft 1.21.11's MutableText (class_5250): literal or translatable text; translations come
// from the assets/*/lang/en_us.json files in the class path's folders.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;

    public final List<class_124> formatting = new ArrayList<>();
    private final String literal;
    private final String key;
    private final Object[] args;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    @Override
    public String getString() {
        if (key == null) {
            return literal;
        }
        String pattern = language().getOrDefault(key, key);
        try {
            // Arguments are filled in with String.format here, so specifiers such as %d also work,
            // unlike the game, whose translatable text accepts only %s, %n$s and %%.
            return String.format(pattern, Arrays.stream(args).map(a -> a instanceof class_2561 text ? text.getString() : a).toArray());
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL assets : Collections.list(class_5250.class.getClassLoader().getResources("assets"))) {
                    try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                        for (Path lang : namespaces.map(n -> n.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                            JsonParser.parseString(Files.readString(lang)).getAsJsonObject().entrySet()
                                    .forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (IOException | URISyntaxException exception) {
                throw new IllegalStateException("Cannot read the language files", exception);
            }
        }
        return language;
    }
}
