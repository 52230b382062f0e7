// Stand-in for Minecraft 1.21.11's MinecraftClient (class_310): the local player and level, the open screen,
// the texture manager, the connection to a server, and drawing the level's block entities.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_1937 world;
    public MinecraftServer server;
    public class_437 currentScreen;
    private final class_327 textRenderer = new class_327();
    private final class_1060 textureManager = new class_1060();
    private final Map<class_2591<?>, class_827<?, ?>> renderers = new HashMap<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.init(textRenderer, 427, 240);
        }
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    // Joining a server: the server player, a client level filled by the server's chunk data, and the local player.
    public void connect(MinecraftServer server, String name) {
        this.server = server;
        server.addPlayer(name);
        world = new class_1937(true);
        server.world.watch(world);
        field_1724 = new class_746(world, name);
        currentScreen = null;
    }

    // A frame: each block entity of the client level with a registered renderer is drawn at its position.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(class_11659 queue) {
        for (class_2586 blockEntity : world.blockEntities()) {
            class_5614 factory = BlockEntityRendererRegistry.factories().get(blockEntity.getType());
            if (factory == null) {
                continue;
            }
            class_827 renderer = renderers.computeIfAbsent(blockEntity.getType(), type -> factory.create(new class_5614.class_5615()));
            class_11954 state = renderer.method_74335();
            renderer.method_74331(blockEntity, state, 0.0f, new class_243(0, 0, 0), null);
            class_4587 matrices = new class_4587();
            class_2338 pos = blockEntity.field_11867;
            matrices.method_22904(pos.x(), pos.y(), pos.z());
            renderer.method_3569(state, matrices, queue, new class_12075());
        }
    }
}
