// Stand-in for Minecraft 1.20.1's Minecraft: one client (player, level, screen, textures, tasks).
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.level.Level;

public class Minecraft implements Executor {
    private static volatile Minecraft instance;

    public final Font font = new Font();
    public final Level level = new Level(true) {
    };
    public final TextureManager textureManager = new TextureManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public LocalPlayer f_91074_;
    public Screen screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    /** Closes the open screen (its removed() runs) and opens this one at the GUI size, 854x480. */
    public void m_91152_(Screen screen) {
        if (this.screen != null) {
            this.screen.m_7861_();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /** Does work as this client: it is the current Minecraft meanwhile, and its queued tasks run after. */
    public void run(Runnable work) {
        call(() -> {
            work.run();
            return null;
        });
    }

    public <T> T call(Supplier<T> work) {
        Minecraft previous = instance;
        instance = this;
        try {
            T result = work.get();
            runTasks();
            return result;
        } finally {
            instance = previous == null ? this : previous;
        }
    }
}
