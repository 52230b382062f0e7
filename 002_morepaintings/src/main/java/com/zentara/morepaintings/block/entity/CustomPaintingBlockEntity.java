/*
 * Stores one uploaded PNG per placed painting block: the raw bytes, the pixel width and height,
 * and a name cleaned by PaintingDataHelper. setPaintingData replaces all four values together and
 * then notifies the level. The save and load overrides persist them under PaintingDataHelper's tag
 * keys. The packet override builds a client-bound block entity data packet from this entity.
 */
package com.zentara.morepaintings.block.entity;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.util.PaintingDataHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class CustomPaintingBlockEntity extends BlockEntity {
    /**
     * An empty array with zero width and height means no painting; hasPainting needs bytes, width
     * and height all to be set.
     */
    private byte[] pngData = new byte[0];
    private int imageWidth = 0;
    private int imageHeight = 0;
    private String imageName = "custom_painting";

    public CustomPaintingBlockEntity(BlockPos pos, BlockState blockState) {
        super(MorePaintingsMod.CUSTOM_PAINTING_BLOCK_ENTITY.get(), pos, blockState);
    }

    /**
     * The byte array is stored as passed, without a copy, so the caller must not change it
     * afterwards. The name is sanitized, but width and height are stored unchecked.
     */
    public void setPaintingData(String name, int width, int height, byte[] bytes) {
        this.imageName = PaintingDataHelper.sanitizeImageName(name);
        this.imageWidth = width;
        this.imageHeight = height;
        this.pngData = bytes;
        this.m_6596_();
        // The notify step is skipped while f_58857_ is null.
        if (this.f_58857_ != null) {
            // flag 2: send the update to clients
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
        }
    }

    public boolean hasPainting() {
        return pngData.length > 0 && imageWidth > 0 && imageHeight > 0;
    }

    public byte[] getPngData() {
        return pngData;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageName() {
        return imageName;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Nothing is written when there is no painting, so an empty block saves no image tags.
        if (hasPainting()) {
            PaintingDataHelper.writeToTag(tag, imageName, imageWidth, imageHeight, pngData);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Only the byte key is checked. When it is absent, the current fields keep their values
        // instead of being reset.
        if (tag.m_128441_(PaintingDataHelper.TAG_IMAGE_BYTES)) {
            this.pngData = PaintingDataHelper.getImageBytes(tag);
            this.imageWidth = PaintingDataHelper.getImageWidth(tag);
            this.imageHeight = PaintingDataHelper.getImageHeight(tag);
            this.imageName = PaintingDataHelper.getImageName(tag);
        }
    }

    @Override
    public CompoundTag m_5995_() {
        return this.m_187482_();
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
