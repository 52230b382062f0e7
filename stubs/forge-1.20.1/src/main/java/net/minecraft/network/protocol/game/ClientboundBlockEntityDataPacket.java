// Stand-in for Minecraft 1.20.1's ClientboundBlockEntityDataPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public record ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity.type, blockEntity.m_5995_());
    }

    /** On a client: Forge's onDataPacket loads the tag into the client's block entity of that type there. */
    public void handle(Level clientLevel) {
        BlockEntity blockEntity = clientLevel.m_7702_(pos);
        if (blockEntity != null && blockEntity.type == type) {
            blockEntity.m_142466_(tag.copy());
        }
    }
}
