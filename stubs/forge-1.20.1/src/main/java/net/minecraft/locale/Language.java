// Stand-in for Minecraft 1.20.1's Language: texts of the assets/*/lang/en_us.json files.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
    private static Language instance;
    private final Map<String, String> texts = new HashMap<>();

    /**
     * The real Language logs a read error and goes on, but here any error throws, and every
     * en_us.json found is merged, with later files overriding equal keys.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            try {
                // resources load from class folders here (target/classes), one assets folder each
                for (URL assets : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                    List<Path> files;
                    try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                        files = namespaces.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList();
                    }
                    for (Path file : files) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                    .forEach(entry -> instance.texts.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                }
            } catch (Exception exception) {
                throw new IllegalStateException("Could not read the lang files", exception);
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
