// Stand-in for Minecraft 1.20.1's Player.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Player extends Entity {
    public final AbstractContainerMenu f_36096_ = new AbstractContainerMenu(this);
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public Component lastMessage;

    protected Player(Level level, String name) {
        super(level, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items.get(inventory.selected) : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
    }

    public void m_5661_(Component message, boolean actionBar) {
        lastMessage = message;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /**
     * The stack is added to the level's drop list instead of being spawned as an item entity.
     * Nothing is returned, where the game returns that entity.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (!stack.m_41619_()) {
            level.drops.add(stack);
        }
    }

    /** Right-click in the air with the item in that hand, on this player's side. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        return stack.m_41619_() ? new InteractionResultHolder<>(InteractionResult.PASS, stack) : stack.getItem().m_7203_(level, this, hand);
    }

    /** Right-click on that face of the block at pos with the item in that hand, on this player's side. */
    public InteractionResult useItemOn(BlockPos pos, Direction face, InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        return stack.m_41619_() ? InteractionResult.PASS : stack.getItem().m_6225_(new UseOnContext(this, hand, pos, face));
    }

    /** Breaks the block: removes it, then, unless in creative, the block drops its items (on the server). */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        var blockEntity = level.m_7702_(pos);
        boolean removed = level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        if (removed && !abilities.f_35937_) {
            state.getBlock().m_6240_(level, this, pos, state, blockEntity, m_21120_(InteractionHand.MAIN_HAND).m_41777_());
        }
        return removed;
    }
}
