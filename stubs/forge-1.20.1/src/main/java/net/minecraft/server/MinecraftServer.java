// Stand-in for Minecraft 1.20.1's MinecraftServer: its level and players, each with its own client.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    public final ServerLevel level = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();

    /** The overworld; this stand-in's one level. */
    public ServerLevel m_129783_() {
        return level;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** A player joins: its client gets the level as it is, and becomes the current Minecraft. */
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(this, name);
        playerList.players.add(player);
        player.client = new Minecraft();
        player.client.f_91074_ = new LocalPlayer(player.client, player);
        level.sendLevel(player.client.level);
        return player;
    }

    /** What a server tick does here: each player's menu sends its slots to that player's client. */
    public void tick() {
        playerList.players.forEach(player -> player.f_36096_.m_38946_());
    }
}
