/*
 * Item that carries an uploaded PNG in its tag and places it as a wall painting block. Used in the
 * air, it only opens an upload screen on the client through ClientHooks. Used on a block face, it
 * checks the face, the stored data and the target space, then places the block facing out from the
 * clicked face. On the server it copies the image name, size and bytes into the new block entity
 * and uses up one item. The tooltip reads the same tag through PaintingDataHelper.
 */
package com.zentara.morepaintings.item;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.client.ClientHooks;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

public class CustomPaintingItem extends Item {
    public CustomPaintingItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The upload screen is client-only, so DistExecutor runs the call only on the client. Both
        // sides return the same stack, and the success flag follows the client side.
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.openUploadScreen(hand));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Direction face = context.m_43719_();
        ItemStack stack = context.m_43722_();
        Player player = context.m_43723_();

        // Only faces on a horizontal axis pass, so the painting always goes on a wall side. Floor
        // and ceiling faces are refused.
        if (!face.m_122434_().m_122479_()) {
            // Status messages are sent only on the server side. The null check is needed because a
            // use context may carry no player.
            if (!level.f_46443_ && player != null) {
                player.m_5661_(Component.m_237113_("Place this on a wall side."), true);
            }
            return InteractionResult.FAIL;
        }

        if (!PaintingDataHelper.hasPaintingData(stack)) {
            if (!level.f_46443_ && player != null) {
                player.m_5661_(Component.m_237113_("Right-click first to upload a PNG."), true);
            }
            return InteractionResult.FAIL;
        }

        // The painting goes in the block next to the clicked face, and that space must be
        // replaceable.
        BlockPos placePos = context.m_8083_().m_121945_(face);
        if (!level.m_8055_(placePos).m_247087_()) {
            return InteractionResult.FAIL;
        }

        // FACING is set to the clicked face. The renderer uses it to place the image against the
        // wall the player clicked.
        BlockState stateToPlace = MorePaintingsMod.CUSTOM_PAINTING_BLOCK.get().m_49966_().m_61124_(CustomPaintingBlock.FACING, face);
        if (!stateToPlace.m_60710_(level, placePos)) {
            if (!level.f_46443_ && player != null) {
                player.m_5661_(Component.m_237113_("That wall cannot hold a painting here."), true);
            }
            return InteractionResult.FAIL;
        }

        // Flag 3 is the usual notify-and-update value. If placement fails, no data is copied and
        // no item is used up.
        if (!level.m_7731_(placePos, stateToPlace, 3)) {
            return InteractionResult.FAIL;
        }

        // Image data is copied only on the server. The instanceof check skips the copy if no
        // CustomPaintingBlockEntity is found at the new position.
        if (!level.f_46443_) {
            CompoundTag tag = stack.m_41784_();
            if (level.m_7702_(placePos) instanceof CustomPaintingBlockEntity blockEntity) {
                blockEntity.setPaintingData(
                        PaintingDataHelper.getImageName(tag),
                        PaintingDataHelper.getImageWidth(tag),
                        PaintingDataHelper.getImageHeight(tag),
                        PaintingDataHelper.getImageBytes(tag)
                );
            }

            // The stack shrinks by one unless the player's abilities allow instant building. With
            // no player, nothing is used up.
            if (player != null && !player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The two hint lines always show. The name and size lines appear only once upload data
        // exists; otherwise a red no-PNG line is shown.
        tooltip.add(Component.m_237115_("tooltip.morepaintings.upload_hint").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.morepaintings.author_hint").m_130940_(ChatFormatting.GRAY));
        if (PaintingDataHelper.hasPaintingData(stack)) {
            CompoundTag tag = stack.m_41784_();
            tooltip.add(Component.m_237113_("PNG: " + PaintingDataHelper.getImageName(tag)).m_130940_(ChatFormatting.YELLOW));
            tooltip.add(Component.m_237113_("Size: " + PaintingDataHelper.getImageWidth(tag) + "x" + PaintingDataHelper.getImageHeight(tag)).m_130940_(ChatFormatting.GREEN));
        } else {
            tooltip.add(Component.m_237115_("tooltip.morepaintings.no_png").m_130940_(ChatFormatting.RED));
        }
    }
}
