/*
 * Registers the mod's content through deferred registers under the mod id: one painting block, one
 * item, one block entity type tied to that block, and a creative tab that shows the item. The
 * constructor attaches every register to the mod event bus so the entries are created when that
 * bus fires registration. It also queues network registration for common setup. A nested
 * client-only subscriber binds the block entity type to its renderer.
 */
package com.zentara.morepaintings;

import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.client.render.CustomPaintingBlockEntityRenderer;
import com.zentara.morepaintings.item.CustomPaintingItem;
import com.zentara.morepaintings.network.MorePaintingsNetwork;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(MorePaintingsMod.MODID)
public class MorePaintingsMod {
    public static final String MODID = "morepaintings";
    /**
     * Upper bound on a painting file in bytes: 1024 * 1024 = 1,048,576. The upload screen rejects
     * larger files before anything is sent.
     */
    public static final int MAX_IMAGE_BYTES = 1024 * 1024;

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, MODID);

    /**
     * The path "custom_painting" is reused by the block, item and block entity registers, which is
     * allowed because each entry lives in its own registry.
     */
    public static final RegistryObject<Block> CUSTOM_PAINTING_BLOCK =
            BLOCKS.register("custom_painting", CustomPaintingBlock::new);

    public static final RegistryObject<Item> CUSTOM_PAINTING_ITEM =
            ITEMS.register("custom_painting", () -> new CustomPaintingItem(new Item.Properties().m_41487_(1)));

    /**
     * The supplier reads CUSTOM_PAINTING_BLOCK.get(), so it relies on the block entry already
     * existing when the block entity type is built.
     */
    public static final RegistryObject<BlockEntityType<CustomPaintingBlockEntity>> CUSTOM_PAINTING_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("custom_painting", () -> BlockEntityType.Builder
                    .m_155273_(CustomPaintingBlockEntity::new, CUSTOM_PAINTING_BLOCK.get())
                    .m_58966_(null));

    /**
     * The title is the translation key itemGroup.morepaintings.tab. The icon stack comes from a
     * supplier, so the item is looked up when the tab needs it rather than at class load.
     */
    public static final RegistryObject<CreativeModeTab> MORE_PAINTINGS_TAB = CREATIVE_TABS.register("more_paintings", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup." + MODID + ".tab"))
                    .m_257737_(() -> new ItemStack(CUSTOM_PAINTING_ITEM.get()))
                    .m_257501_((parameters, output) -> output.m_246326_(CUSTOM_PAINTING_ITEM.get()))
                    .m_257652_());

    /**
     * Each DeferredRegister has to be attached to the mod bus here; if one is left out, its
     * entries are never created and get() on its RegistryObjects fails.
     */
    public MorePaintingsMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        modEventBus.addListener(this::onCommonSetup);
    }

    /**
     * Network registration goes through enqueueWork so it runs on the main thread after parallel
     * setup instead of on the setup worker thread.
     */
    private void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(MorePaintingsNetwork::register);
    }

    /**
     * Bound to the client distribution only, so the renderer class is never loaded on a dedicated
     * server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerBlockEntityRenderer(
                    CUSTOM_PAINTING_BLOCK_ENTITY.get(),
                    CustomPaintingBlockEntityRenderer::new
            );
        }
    }
}
