/*
 * Defines a wall-mounted painting block whose FACING value picks a hitbox one unit thick, and
 * whose block entity holds the image. Both placement and neighbor updates check that a supporting
 * block sits behind it. If that support is lost, the block is swapped for another state. Breaking
 * the block drops a painting item that carries the entity's image name, size and PNG bytes.
 */
package com.zentara.morepaintings.block;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.util.PaintingDataHelper;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_10225;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * A custom hanging painting block that renders arbitrary images on its surface.
 * Stores painting image data in the associated {@link com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity}.
 * <p>
 * Uses hitbox-based block shapes for proper interaction.
 * </p>
 *
 * @see com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity
 */
public class CustomPaintingBlock extends class_2237 {
    /** Codec for serialization */
    public static final MapCodec<CustomPaintingBlock> CODEC = method_54094(CustomPaintingBlock::new);

    /** The property tracking which face of the block the painting hangs on */
    public static final class_2754<class_2350> FACING = class_2383.field_11177;

    // Hitbox shapes for each facing direction
    private static final class_265 NORTH_SHAPE = class_2248.method_9541(0, 0, 15, 16, 16, 16);
    /**
     * Coordinates are in sixteenths of a block, and each shape is a one-unit slab flush with the
     * side that touches its support. For example, NORTH_SHAPE spans z 15 to 16 because a
     * north-facing painting rests against the block at +z.
     */
    private static final class_265 SOUTH_SHAPE = class_2248.method_9541(0, 0, 0, 16, 16, 1);
    private static final class_265 WEST_SHAPE = class_2248.method_9541(15, 0, 0, 16, 16, 16);
    private static final class_265 EAST_SHAPE = class_2248.method_9541(0, 0, 0, 1, 16, 16);

    /**
     * Creates a new CustomPaintingBlock with default north facing.
     *
     * @param properties Block properties
     */
    public CustomPaintingBlock(final class_4970.class_2251 properties) {
        super(properties);
        // The default state faces north until FACING is set to something else.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Nullable
    @Override
    public class_2586 method_10123(final class_2338 pos, final class_2680 state) {
        // Each block position gets its own entity, which holds the image data that method_9556
        // later reads back.
        return new CustomPaintingBlockEntity(pos, state);
    }

    @Override
    protected class_2464 method_9604(final class_2680 state) {
        return class_2464.field_11455;
    }

    @Override
    protected class_265 method_9530(final class_2680 state, final class_1922 level, final class_2338 pos, final class_3726 context) {
        final class_2350 direction = state.method_11654(FACING);
        // Only the four horizontal directions have their own shape, and any other value falls back
        // to the south slab.
        return switch (direction) {
            case field_11043 -> NORTH_SHAPE;
            case field_11035 -> SOUTH_SHAPE;
            case field_11039 -> WEST_SHAPE;
            case field_11034 -> EAST_SHAPE;
            default -> SOUTH_SHAPE;
        };
    }

    @Override
    protected boolean method_9558(final class_2680 state, final class_4538 level, final class_2338 pos) {
        final class_2350 direction = state.method_11654(FACING);
        // The support lies opposite the facing: a north-facing painting looks at the block one
        // step south. It then tests that block's face in the facing direction, which is the face
        // turned toward the painting.
        final class_2338 supportPos = pos.method_10093(direction.method_10153());
        final class_2680 support = level.method_8320(supportPos);
        return support.method_26206(level, supportPos, direction);
    }

    @Override
    protected class_2680 method_9559(final class_2680 state, final class_4538 level, final class_10225 tickAccess, final class_2338 currentPos, final class_2350 direction, final class_2338 neighborPos, final class_2680 neighborState, final class_5819 random) {
        // Only an update coming from the support side triggers the survival check. When that check
        // fails, the block is replaced by the default state of class_2246.field_10124; every other
        // update goes through normal neighbor handling.
        if (direction == state.method_11654(FACING).method_10153() && !state.method_26184(level, currentPos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, level, tickAccess, currentPos, direction, neighborPos, neighborState, random);
    }

    @Override
    protected void method_9515(final class_2689.class_2690<class_2248, class_2680> builder) {
        // FACING must be registered here, because the constructor and the shape lookup read or set
        // it, and a state without the property would throw.
        builder.method_11667(FACING);
    }

    @Override
    public void method_9556(final class_1937 level, final class_1657 player, final class_2338 pos, final class_2680 state, final class_2586 blockEntity, final class_1799 tool) {
        // The drop is built only when method_8608 is false and the entity is the painting type;
        // otherwise only the parent call runs.
        if (!level.method_8608() && blockEntity instanceof CustomPaintingBlockEntity paintingBlockEntity) {
            final class_1799 dropStack = new class_1799(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get());

            // With no painting, the item drops blank. With one, the name, width, height and PNG
            // bytes are copied onto the stack, and the name is also set as a literal text
            // component.
            if (paintingBlockEntity.hasPainting()) {
                PaintingDataHelper.writeToStack(
                        dropStack,
                        paintingBlockEntity.getImageName(),
                        paintingBlockEntity.getImageWidth(),
                        paintingBlockEntity.getImageHeight(),
                        paintingBlockEntity.getPngData()
                );
                dropStack.method_57379(class_9334.field_49631, class_2561.method_43470(paintingBlockEntity.getImageName()));
            }

            // Spawns the stack at the broken position before the parent break handling runs.
            class_2248.method_9577(level, pos, dropStack);
        }

        super.method_9556(level, player, pos, state, blockEntity, tool);
    }
}
