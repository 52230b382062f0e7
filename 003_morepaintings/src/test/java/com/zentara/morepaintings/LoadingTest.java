/*
 * Checks that loading the mod registers the painting block and its block entity type, the painting
 * and gift box items, the creative tab and the renderer. It also runs common setup a second time
 * to show the network channel still holds each of its five message types once. The registry ids
 * come from ForgeTestBase.
 */
package com.zentara.morepaintings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.client.render.CustomPaintingBlockEntityRenderer;
import com.zentara.morepaintings.item.CustomPaintingItem;
import com.zentara.morepaintings.item.GiftBoxItem;
import com.zentara.morepaintings.network.ChunkUploadPacket;
import com.zentara.morepaintings.network.CreateGiftBoxPacket;
import com.zentara.morepaintings.network.GiftReceivedNotificationPacket;
import com.zentara.morepaintings.network.OpenGiftBoxPacket;
import com.zentara.morepaintings.network.UploadPaintingPacket;

import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ForgeLauncher;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/**
 * Everything here is asserted on the state left by the base class's load, before and after one
 * extra common setup.
 */
class LoadingTest extends ForgeTestBase {
    @Test
    void loadingRegistersBothItemsTheBlockTheTabFiveMessagesOnceAndTheRenderer() {
        // The same PAINTING_ID names the block, the painting item and the block entity type.
        Block block = ForgeRegistries.BLOCKS.getValue(PAINTING_ID);
        assertInstanceOf(CustomPaintingBlock.class, block);
        Item painting = ForgeRegistries.ITEMS.getValue(PAINTING_ID);
        Item giftBox = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MorePaintingsMod.MODID, "gift_box"));
        assertInstanceOf(CustomPaintingItem.class, painting);
        assertInstanceOf(GiftBoxItem.class, giftBox);
        // Both stack sizes go into one list so a single failure message shows the two values
        // together.
        assertEquals(List.of(1, 1), List.of(painting.getMaxStackSize(), giftBox.getMaxStackSize()));
        // The block entity type must accept the state that m_49966_ gives for the painting block,
        // or the block could not hold one.
        assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(PAINTING_ID).isValid(block.m_49966_()));
        // The tab must list exactly these two items, painting first, with nothing else added.
        assertEquals(List.of(painting, giftBox),
                MorePaintingsMod.MORE_PAINTINGS_TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());

        ForgeLauncher.commonSetup(); // a second common setup adds nothing
        // After two setups the channel still lists exactly these five types, each once and in this
        // order.
        assertEquals(List.of(UploadPaintingPacket.class, CreateGiftBoxPacket.class, OpenGiftBoxPacket.class,
                        GiftReceivedNotificationPacket.class, ChunkUploadPacket.class),
                NetworkRegistry.CHANNELS.get(new ResourceLocation("morepaintings", "main")).messageTypes());
        // The factory registered for the block entity type must build this mod's renderer.
        assertInstanceOf(CustomPaintingBlockEntityRenderer.class,
                BlockEntityRenderers.create(MorePaintingsMod.CUSTOM_PAINTING_BLOCK_ENTITY.get()));
    }
}
