// Stand-in for Minecraft 1.20.1's LocalPlayer.
package net.minecraft.client.player;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final Minecraft minecraft;
    public final ServerPlayer serverPlayer;

    public LocalPlayer(Minecraft minecraft, ServerPlayer serverPlayer) {
        super(minecraft.level, serverPlayer.m_7755_().getString());
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
    }

    /** What the player does: on this client first, then on the server (as the game's packets carry it), then a server tick. */
    public <T> T act(Function<Player, T> action) {
        T result = minecraft.call(() -> action.apply(this));
        action.apply(serverPlayer);
        serverPlayer.f_8924_.tick();
        return result;
    }
}
