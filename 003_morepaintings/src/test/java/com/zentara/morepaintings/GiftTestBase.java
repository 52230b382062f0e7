package com.zentara.morepaintings;

import com.zentara.morepaintings.network.CreateGiftBoxPacket;
import com.zentara.morepaintings.network.MorePaintingsNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Each test gets a server with Hal and Gwen joined; Gwen joins last, so her client is the current one. */
abstract class GiftTestBase extends ForgeTestBase {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    static final InteractionHand OFF = InteractionHand.OFF_HAND;
    /**
     * Registered as minecraft:apple before any server starts; gift checks compare boxed items
     * against this instance.
     */
    static final Item APPLE = new Item(new Item.Properties());
    /**
     * Encoded once; tests compare stored bytes against these same arrays.
     */
    static final byte[] BOX_PNG = png(16, 16, 0);
    static final byte[] GIFT_PNG = png(32, 16, 0);

    static {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "apple"), APPLE);
    }

    /**
     * Field order sets join order, and the later join owns the current client.
     */
    final ServerPlayer hal = server.join("Hal");
    final ServerPlayer gwen = server.join("Gwen");

    static ItemStack box() {
        return new ItemStack(MorePaintingsMod.GIFT_BOX_ITEM.get());
    }

    static String said(Player player) {
        // Null when nothing was said, so assertNull can check silence.
        return player.lastMessage == null ? null : player.lastMessage.getString();
    }

    /** Fills every free slot, with paintings that take nothing more. */
    static void fillInventory(Player player) {
        // Slots that already hold a stack are kept as they are.
        player.m_150109_().items.replaceAll(slot -> slot.m_41619_() ? new ItemStack(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get()) : slot);
    }

    /** The server puts these stacks in the player's hands and sends them to its client. */
    void hold(ServerPlayer player, ItemStack main, ItemStack off) {
        player.setItemInHand(MAIN, main);
        player.setItemInHand(OFF, off);
        // The tick lets the client see both hands before it acts.
        server.tick();
    }

    static CreateGiftBoxPacket request(boolean mainHand, String recipient, boolean physical, byte[] boxPng, int giftWidth) {
        // The padded message tests trimming; the box size 16x16 matches BOX_PNG, and giftWidth 32
        // matches GIFT_PNG.
        return new CreateGiftBoxPacket(mainHand, recipient, " Happy birthday! ", physical,
                "Red Box.png", 16, 16, boxPng, "Sea View.png", giftWidth, 16, GIFT_PNG);
    }

    void send(Object message) {
        // Goes out from the current client, which join order makes the sender's.
        MorePaintingsNetwork.sendToServer(message);
    }

    /** Gwen wraps a gift for Hal, with an apple of hers for a physical one; it lands in Hal's first free slot. */
    void giftToHal(boolean physical) {
        // Five apples, so a sealed gift leaves four.
        hold(gwen, box(), new ItemStack(APPLE, 5));
        send(request(true, "Hal", physical, BOX_PNG, 32));
    }

    /** The screen drawn on its player's client, as that client's current screen. */
    static GuiGraphics draw(ServerPlayer player) {
        GuiGraphics graphics = new GuiGraphics();
        // Drawn inside that player's client run.
        player.client.run(() -> player.client.screen.m_88315_(graphics, 0, 0, 0));
        return graphics;
    }

    static <T> T widget(Screen screen, String label, Class<T> type) {
        // Throws when no child has the label; a child of another type fails the cast.
        return screen.children.stream().filter(w -> w.getMessage().getString().equals(label)).map(type::cast).findFirst().orElseThrow();
    }

    static void press(Screen screen, String label) {
        // Pressed directly, not through the client's run.
        widget(screen, label, Button.class).onPress();
    }
}
