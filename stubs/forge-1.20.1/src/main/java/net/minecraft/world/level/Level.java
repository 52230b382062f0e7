// Stand-in for Minecraft 1.20.1's Level: block states (air by default), block entities, dropped items.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final List<ItemStack> drops = new ArrayList<>();
    protected final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Sets the state, with a block entity made by the block; then the neighbours update their shapes. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        states.put(pos, state);
        BlockEntity blockEntity = blockEntities.remove(pos);
        if (blockEntity == null || old.getBlock() != state.getBlock()) {
            blockEntity = state.getBlock() instanceof BaseEntityBlock block ? block.m_142194_(pos, state) : null;
        }
        if (blockEntity != null) {
            blockEntity.setLevel(this, state);
            blockEntities.put(pos, blockEntity);
        }
        // This stub never reads the flags, so every call reshapes all six neighbours; in
        // Minecraft, bits of the flags argument can hold back those neighbour updates.
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.m_121945_(direction);
            BlockState neighbor = m_8055_(neighborPos);
            m_7731_(neighborPos, neighbor.getBlock().m_7417_(neighbor, direction.m_122424_(), state, this, neighborPos, pos), flags);
        }
        blockChanged(pos, state, flags);
        return true;
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    protected void blockChanged(BlockPos pos, BlockState state, int flags) {
    }
}
