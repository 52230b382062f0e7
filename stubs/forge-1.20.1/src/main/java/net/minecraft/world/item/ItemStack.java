// Stand-in for Minecraft 1.20.1's ItemStack.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        ItemStack stack = item == null ? f_41583_ : new ItemStack(item, saved.m_128451_("Count"));
        if (item != null && saved.m_128425_("tag", 10)) {
            stack.tag = saved.m_128469_("tag").copy();
        }
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        // Count is saved as an int here, unlike the game, which saves it as a byte and reads it
        // back as one.
        out.m_128405_("Count", count);
        if (tag != null) {
            out.m_128365_("tag", tag.copy());
        }
        return out;
    }

    public Item getItem() {
        // An empty stack gives null here, unlike the game, which gives the air item.
        return m_41619_() ? null : item;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public boolean m_150930_(Item other) {
        return getItem() == other;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.isEmpty();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public ItemStack m_41714_(Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        if (name != null) {
            // The name is stored as plain text, and getHoverName reads it back the same way,
            // unlike the game, which stores the name as JSON text.
            display.m_128359_("Name", name.getString());
            tag.m_128365_("display", display);
        } else {
            display.remove("Name");
        }
        return this;
    }

    public Component getHoverName() {
        String name = tag == null ? "" : tag.m_128469_("display").m_128461_("Name");
        return name.isEmpty() ? Component.m_237115_(m_41619_() ? "block.minecraft.air" : item.getDescriptionId()) : Component.m_237113_(name);
    }

    /** The tooltip as the game builds it: the hover name, then the item's own lines. */
    public List<Component> getTooltipLines() {
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        if (!m_41619_()) {
            item.m_7373_(this, null, lines, TooltipFlag.NORMAL);
        }
        return lines;
    }
}
