/*
 * Checks what loading the mod leaves behind after ForgeTestBase's one-time load. It covers the
 * block, item, block entity type and creative tab in their registries, the upload message on the
 * mod's network channel, and the client renderer for the painting block entity. Each test only
 * reads registry and channel state. The one exception is the first test, which runs common setup a
 * second time to show that the channel still lists exactly one message type.
 */
package com.zentara.morepaintings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.client.render.CustomPaintingBlockEntityRenderer;
import com.zentara.morepaintings.item.CustomPaintingItem;
import com.zentara.morepaintings.network.UploadPaintingPacket;

import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ForgeLauncher;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

class LoadingTest extends ForgeTestBase {
    @Test
    void loadingRegistersBlockItemBlockEntityTypeTabAndTheUploadMessageOnce() {
        // The block, item and block entity type are all registered under PAINTING_ID, so one id
        // finds each entry. The block entity type must also accept the state returned by
        // block.m_49966_().
        Block block = ForgeRegistries.BLOCKS.getValue(PAINTING_ID);
        assertInstanceOf(CustomPaintingBlock.class, block);
        Item item = ForgeRegistries.ITEMS.getValue(PAINTING_ID);
        assertInstanceOf(CustomPaintingItem.class, item);
        assertEquals(1, item.getMaxStackSize());
        assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(PAINTING_ID).isValid(block.m_49966_()));
        // assertSame, not equality: the object held by MORE_PAINTINGS_TAB must be the very one
        // registered under modid:more_paintings.
        assertSame(MorePaintingsMod.MORE_PAINTINGS_TAB.get(), ForgeRegistry.get(Registries.f_279569_)
                .getValue(new ResourceLocation(MorePaintingsMod.MODID, "more_paintings")));

        // After a second common setup the channel must still list UploadPaintingPacket exactly
        // once, so setup's network registration must not add a duplicate entry.
        ForgeLauncher.commonSetup(); // a second common setup adds nothing
        assertEquals(List.of(UploadPaintingPacket.class),
                NetworkRegistry.CHANNELS.get(new ResourceLocation("morepaintings", "main")).messageTypes());
    }

    @Test
    void loadingTheClientRegistersThePaintingRenderer() {
        // BlockEntityRenderers.create builds whatever renderer is registered for the type, so the
        // instance check proves the client-side registration ran.
        assertInstanceOf(CustomPaintingBlockEntityRenderer.class,
                BlockEntityRenderers.create(MorePaintingsMod.CUSTOM_PAINTING_BLOCK_ENTITY.get()));
    }

    @Test
    void creativeTabListsThePaintingWithItsIconAndTitle() {
        CreativeModeTab tab = MorePaintingsMod.MORE_PAINTINGS_TAB.get();
        Item painting = MorePaintingsMod.CUSTOM_PAINTING_ITEM.get();
        // The tab's display list must hold the painting and nothing else, compared item by item
        // after mapping each stack to its item.
        assertEquals(List.of(painting), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(painting, tab.getIconItem().getItem());
        assertEquals("More Paintings", tab.getDisplayName().getString());
    }
}
