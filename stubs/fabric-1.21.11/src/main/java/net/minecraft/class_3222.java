// Stand-in for Minecraft 1.21.11's ServerPlayerEntity (class_3222).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;

    public class_3222(MinecraftServer server, String name) {
        super(server.world, name);
        this.server = server;
    }

    public void method_43502(class_2561 message, boolean overlay) {
        // Stores the message rather than sending it.
        lastMessage = message;
    }
}
