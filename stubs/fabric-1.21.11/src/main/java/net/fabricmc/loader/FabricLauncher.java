// Stand-in for Fabric Loader's start: reads each fabric.mod.json on the class path, runs the `main` then the
// `client` entrypoints, and prints what was registered.
package net.fabricmc.loader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2378;
import net.minecraft.class_5614;
import net.minecraft.class_7923;

public final class FabricLauncher {
    private FabricLauncher() {
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        launch();
        for (class_2378<?> registry : class_7923.ALL) {
            registry.entries().forEach((id, entry) -> System.out.println(registry.name() + " " + id + " (" + entry.getClass().getName() + ")"));
        }
        PayloadTypeRegistry.playC2S().types().keySet().forEach(id -> System.out.println("payload type (play, client to server) " + id.id()));
        ServerPlayNetworking.receivers().keySet().forEach(id -> System.out.println("server receiver " + id.id()));
        BlockEntityRendererRegistry.factories().forEach((type, factory) -> System.out.println("block entity renderer "
                + class_7923.field_41181.getId(type) + " (" + factory.create(new class_5614.class_5615()).getClass().getName() + ")"));
    }

    public static void launch() throws IOException, ReflectiveOperationException {
        ClassLoader loader = FabricLauncher.class.getClassLoader();
        List<JsonObject> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                entrypoints.add(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints"));
            }
        }
        for (String name : names(entrypoints, "main")) {
            ((ModInitializer) loader.loadClass(name).getConstructor().newInstance()).onInitialize();
        }
        for (String name : names(entrypoints, "client")) {
            ((ClientModInitializer) loader.loadClass(name).getConstructor().newInstance()).onInitializeClient();
        }
    }

    private static List<String> names(List<JsonObject> entrypoints, String kind) {
        List<String> names = new ArrayList<>();
        // Each entry must be a plain class-name string here; Fabric Loader also accepts objects
        // with an adapter and a value, which getAsString cannot read.
        entrypoints.stream().filter(e -> e != null && e.has(kind)).forEach(e -> e.getAsJsonArray(kind).forEach(n -> names.add(n.getAsString())));
        return names;
    }
}
