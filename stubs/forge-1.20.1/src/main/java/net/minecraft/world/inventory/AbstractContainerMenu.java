// Stand-in for Minecraft 1.20.1's AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class AbstractContainerMenu {
    private final Player owner;

    public AbstractContainerMenu(Player owner) {
        this.owner = owner;
    }

    /**
     * Copies inventory straight to the client player; no packets are sent.
     */
    public void m_38946_() {
        if (owner instanceof ServerPlayer player) {
            player.client.f_91074_.m_150109_().copyFrom(player.m_150109_());
        }
    }
}
