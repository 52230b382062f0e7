// Stand-in for Minecraft 1.21.11's MinecraftServer: its level, its player list by name, and its task executor.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.class_1937;
import net.minecraft.class_3222;

public class MinecraftServer implements Executor {
    public final class_1937 world = new class_1937(false);
    private final Map<String, class_3222> players = new LinkedHashMap<>();

    public class_3222 addPlayer(String name) {
        class_3222 player = new class_3222(this, name);
        players.put(name, player);
        return player;
    }

    public class_3222 getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
