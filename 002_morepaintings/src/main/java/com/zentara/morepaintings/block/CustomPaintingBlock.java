/*
 * Defines a thin block that owns a CustomPaintingBlockEntity, draws no model of its own and keeps
 * one FACING property. The facing picks one of four outline slabs and names the neighbour that
 * must hold the block up. It also limits which neighbour updates can remove the block. When the
 * block is broken and level.f_46443_ is false, its painting data and name are copied onto a new
 * item dropped at the spot.
 */
package com.zentara.morepaintings.block;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.util.PaintingDataHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class CustomPaintingBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    // Outline per facing: a one-pixel panel against the wall behind the painting
    private static final VoxelShape NORTH_SHAPE = Block.m_49796_(0, 0, 15, 16, 16, 16);
    /**
     * In sixteenths, SOUTH spans z 0 to 1, NORTH z 15 to 16, WEST x 15 to 16 and EAST x 0 to 1,
     * each covering the whole block on the other two axes.
     */
    private static final VoxelShape SOUTH_SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 1);
    private static final VoxelShape WEST_SHAPE = Block.m_49796_(15, 0, 0, 16, 16, 16);
    private static final VoxelShape EAST_SHAPE = Block.m_49796_(0, 0, 0, 1, 16, 16);

    public CustomPaintingBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283772_)
                .m_60978_(0.2F)
                .m_60918_(SoundType.f_56745_)
                .m_60955_()
                .m_278166_(PushReaction.DESTROY));
        // FACING, added to the builder in m_7926_, is set to Direction.NORTH on the state passed
        // to m_49959_.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CustomPaintingBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Every state returns RenderShape.INVISIBLE, so the block adds no model of its own.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(FACING)) {
            case NORTH -> NORTH_SHAPE;
            case SOUTH -> SOUTH_SHAPE;
            case WEST -> WEST_SHAPE;
            case EAST -> EAST_SHAPE;
            // Any other FACING value gets the south slab instead of failing.
            default -> SOUTH_SHAPE;
        };
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction direction = state.m_61143_(FACING);
        // The support cell is one step from pos along direction.m_122424_(); that cell is asked
        // about its face in FACING's direction.
        BlockPos supportPos = pos.m_121945_(direction.m_122424_());
        return level.m_8055_(supportPos).m_60783_(level, supportPos, direction);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        // Only an update from that same support side is checked. If the state can no longer
        // survive, the block becomes the default state of Blocks.f_50016_; all other updates go to
        // the superclass.
        if (direction == state.m_61143_(FACING).m_122424_() && !state.m_60710_(level, currentPos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, currentPos, neighborPos);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        // Nothing is dropped here when level.f_46443_ is true or when the block entity is missing
        // or of another type.
        if (!level.f_46443_ && blockEntity instanceof CustomPaintingBlockEntity paintingBlockEntity) {
            ItemStack dropStack = new ItemStack(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get());

            // Without a painting, the drop is a plain item. With one, PaintingDataHelper writes
            // the name, size and bytes, and the image name becomes the stack's custom name.
            if (paintingBlockEntity.hasPainting()) {
                PaintingDataHelper.writeToStack(
                        dropStack,
                        paintingBlockEntity.getImageName(),
                        paintingBlockEntity.getImageWidth(),
                        paintingBlockEntity.getImageHeight(),
                        paintingBlockEntity.getPngData()
                );
                dropStack.m_41714_(Component.m_237113_(paintingBlockEntity.getImageName()));
            }

            Block.m_49840_(level, pos, dropStack);
        }

        // The superclass call runs in every case, after any drop.
        super.m_6240_(level, player, pos, state, blockEntity, tool);
    }
}
