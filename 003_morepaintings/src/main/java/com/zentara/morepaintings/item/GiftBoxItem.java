/*
 * Drives the gift box item from the player's side. Using a blank box opens the send screen, and
 * using a box that carries gift data sends OpenGiftBoxPacket so the box can be opened. The tooltip
 * switches between the same two states. Both branches act only where level.f_46443_ is true and
 * leave the rest of the work to the packet handlers.
 */
package com.zentara.morepaintings.item;

import com.zentara.morepaintings.client.ClientHooks;
import com.zentara.morepaintings.network.MorePaintingsNetwork;
import com.zentara.morepaintings.network.OpenGiftBoxPacket;
import com.zentara.morepaintings.util.GiftBoxDataHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class GiftBoxItem extends Item {
    public GiftBoxItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // A box counts as sealed only when it has a tag and GiftBoxDataHelper finds gift data in
        // it. Any other box, including one with an unrelated tag, is treated as blank and opens
        // the send screen.
        if (!held.m_41782_() || !GiftBoxDataHelper.hasGiftData(held)) {
            if (level.f_46443_) {
                ClientHooks.openGiftBoxSendScreen(hand);
            }
            return InteractionResultHolder.m_19092_(held, level.f_46443_);
        }

        if (level.f_46443_) {
            // Only the hand is sent as a boolean, so OpenGiftBoxPacket's handler looks up the box
            // itself in that same hand.
            MorePaintingsNetwork.sendToServer(new OpenGiftBoxPacket(hand == InteractionHand.MAIN_HAND));
        }

        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Uses the same sealed test as the use handler, so the tooltip and the click behaviour
        // agree on whether a box is blank.
        if (stack.m_41782_() && GiftBoxDataHelper.hasGiftData(stack)) {
            CompoundTag tag = stack.m_41784_();
            String sender = GiftBoxDataHelper.getGiftSender(tag);
            String giftType = GiftBoxDataHelper.getGiftType(tag);
            
            tooltip.add(Component.m_237113_("Gift from: " + sender).m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("Type: " + giftType).m_130940_(ChatFormatting.AQUA));
            tooltip.add(Component.m_237115_("tooltip.morepaintings.giftbox_open_hint").m_130940_(ChatFormatting.GREEN));
        } else {
            tooltip.add(Component.m_237115_("tooltip.morepaintings.giftbox_hint").m_130940_(ChatFormatting.AQUA));
            tooltip.add(Component.m_237115_("tooltip.morepaintings.giftbox_send_hint").m_130940_(ChatFormatting.GRAY));
        }
    }
}
