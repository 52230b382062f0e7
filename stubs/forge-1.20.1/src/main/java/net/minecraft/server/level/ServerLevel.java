// Stand-in for Minecraft 1.20.1's ServerLevel: sends block changes to the players' client levels.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    protected void blockChanged(BlockPos pos, BlockState state, int flags) {
        if ((flags & 2) != 0) {
            server.m_6846_().players.forEach(player -> sendBlock(player.client.level, pos, state));
        }
    }

    /** The block entity's update packet goes to each client, which loads it into its own block entity. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (m_7702_(pos) != null && m_7702_(pos).m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            server.m_6846_().players.forEach(player -> packet.handle(player.client.level));
        }
    }

    /** The chunk data a joining client gets: every block, each block entity with its update tag. */
    public void sendLevel(Level client) {
        states.forEach((pos, state) -> sendBlock(client, pos, state));
    }

    private void sendBlock(Level client, BlockPos pos, BlockState state) {
        client.m_7731_(pos, state, 3);
        BlockEntity blockEntity = m_7702_(pos);
        if (blockEntity != null && client.m_7702_(pos) != null) {
            client.m_7702_(pos).m_142466_(blockEntity.m_5995_().copy());
        }
    }
}
