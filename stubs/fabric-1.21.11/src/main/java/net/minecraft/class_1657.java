// Stand-in for Minecraft 1.21.11's PlayerEntity (class_1657): hands, inventory, abilities, the last message
// shown, and what a player does (use the held item, use it on a block's side, break a block).
package net.minecraft;

public abstract class class_1657 {
    public final class_1937 world;
    public final String name;
    public class_1703 field_7512 = new class_1703();
    public class_2561 lastMessage;
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();

    protected class_1657(class_1937 world, String name) {
        this.world = world;
        this.name = name;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.selected : inventory.offHand;
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.selected = stack;
        } else {
            inventory.offHand = stack;
        }
    }

    public void method_7353(class_2561 message, boolean overlay) {
        lastMessage = message;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1269 use(class_1268 hand) {
        return method_5998(hand).getItem().method_7836(world, this, hand);
    }

    public class_1269 useOn(class_1268 hand, class_2338 pos, class_2350 side) {
        return method_5998(hand).getItem().method_7884(new class_1838(this, hand, pos, side));
    }

    // Breaking a block: it is removed, then (outside creative mode) the block's after-break runs.
    public void breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        if (!abilities.field_7477) {
            state.getBlock().method_9556(world, this, pos, state, blockEntity, method_5998(class_1268.field_5808));
        }
    }
}
