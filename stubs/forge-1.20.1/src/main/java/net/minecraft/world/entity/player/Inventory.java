// Stand-in for Minecraft 1.20.1's Inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> offhand = new ArrayList<>(List.of(ItemStack.f_41583_));
    public int selected;
    public int timesChanged;

    /**
     * Only the 36 main slots take items here, unlike the game's add, which tries the selected slot
     * and the offhand first.
     */
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack held : items) {
            if (!stack.m_41619_() && !held.m_41619_() && held.getItem() == stack.getItem() && Objects.equals(held.m_41783_(), stack.m_41783_())) {
                int moved = Math.min(stack.getCount(), held.getItem().getMaxStackSize() - held.getCount());
                held.m_41764_(held.getCount() + moved);
                stack.m_41774_(moved);
            }
        }
        for (int slot = 0; slot < items.size() && !stack.m_41619_(); slot++) {
            if (items.get(slot).m_41619_()) {
                items.set(slot, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }

    public void m_6596_() {
        timesChanged++;
    }

    /** What the client gets when the server sends its slots. */
    public void copyFrom(Inventory other) {
        for (int slot = 0; slot < items.size(); slot++) {
            items.set(slot, other.items.get(slot).m_41777_());
        }
        offhand.set(0, other.offhand.get(0).m_41777_());
        selected = other.selected;
    }
}
