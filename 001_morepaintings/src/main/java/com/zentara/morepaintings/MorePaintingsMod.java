/*
 * Builds the mod's ids, registry keys and game objects, and hands them to the game's registries at
 * startup. Each object is created in a static field initializer when the class loads, and those
 * initializers run top to bottom, so the field order matters. onInitialize registers the block,
 * item, block entity type and tab, then calls MorePaintingsNetwork.register(). Other classes read
 * the objects through RegistryValue.get().
 */
package com.zentara.morepaintings;

import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.item.CustomPaintingItem;
import com.zentara.morepaintings.network.MorePaintingsNetwork;

import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class MorePaintingsMod implements ModInitializer {
    public static final String MODID = "morepaintings";
    /**
     * 1024 * 1024 = 1,048,576 bytes. PaintingUploadScreen refuses files longer than this, so a
     * file of exactly 1,048,576 bytes is still accepted.
     */
    public static final int MAX_IMAGE_BYTES = 1024 * 1024;

    /**
     * MODID is a constant built from a literal, so id() already has it during static
     * initialization. The same id names the block, the item and the block entity type in
     * onInitialize.
     */
    public static final class_2960 CUSTOM_PAINTING_ID = id("custom_painting");
    public static final class_2960 MORE_PAINTINGS_TAB_ID = id("more_paintings");

    /**
     * The key pairs a registry key with CUSTOM_PAINTING_ID and is passed into the block settings
     * through method_63500. The item and tab keys below are built the same way.
     */
    private static final class_5321<class_2248> CUSTOM_PAINTING_BLOCK_KEY =
            class_5321.method_29179(class_7924.field_41254, CUSTOM_PAINTING_ID);
    private static final class_5321<class_1792> CUSTOM_PAINTING_ITEM_KEY =
            class_5321.method_29179(class_7924.field_41197, CUSTOM_PAINTING_ID);
    private static final class_5321<class_1761> MORE_PAINTINGS_TAB_KEY =
            class_5321.method_29179(class_7924.field_44688, MORE_PAINTINGS_TAB_ID);

    /**
     * This must stay above CUSTOM_PAINTING_BLOCK_ENTITY, whose initializer calls
     * CUSTOM_PAINTING_BLOCK.get(). If it moved below, that call would run on a null field during
     * class loading.
     */
    public static final RegistryValue<class_2248> CUSTOM_PAINTING_BLOCK = new RegistryValue<>(
            new CustomPaintingBlock(class_4970.class_2251.method_9637()
                    .method_63500(CUSTOM_PAINTING_BLOCK_KEY)
                    .method_31710(class_3620.field_15979)
                    .method_9632(0.2f)
                    .method_9626(class_2498.field_11543)
                    .method_22488()
                    .method_50012(class_3619.field_15971)));

    public static final RegistryValue<class_1792> CUSTOM_PAINTING_ITEM = new RegistryValue<>(
            new CustomPaintingItem(new class_1792.class_1793()
                    .method_63686(CUSTOM_PAINTING_ITEM_KEY)
                    .method_7889(1)));

    /**
     * FabricBlockEntityTypeBuilder ties the entity constructor to this exact block instance, the
     * same one registered in onInitialize.
     */
    public static final RegistryValue<class_2591<CustomPaintingBlockEntity>> CUSTOM_PAINTING_BLOCK_ENTITY =
            new RegistryValue<>(FabricBlockEntityTypeBuilder.create(CustomPaintingBlockEntity::new,
                    CUSTOM_PAINTING_BLOCK.get()).build());

    /**
     * The icon and entries lambdas call CUSTOM_PAINTING_ITEM.get() only when they are invoked, not
     * while this field is built.
     */
    public static final RegistryValue<class_1761> MORE_PAINTINGS_TAB = new RegistryValue<>(
            class_1761.method_47307(class_1761.class_7915.field_41049, 0)
                    .method_47321(class_2561.method_43471("itemGroup.morepaintings.tab"))
                    .method_47320(() -> new class_1799(CUSTOM_PAINTING_ITEM.get()))
                    .method_47317((displayContext, entries) -> entries.method_45421(CUSTOM_PAINTING_ITEM.get()))
                    .method_47324());

    public static class_2960 id(String path) {
        return class_2960.method_60655(MODID, path);
    }

    @Override
    public void onInitialize() {
        // The block, item and block entity type are registered by id. The tab is registered by its
        // key through method_39197.
        class_2378.method_10230(class_7923.field_41175, CUSTOM_PAINTING_ID, CUSTOM_PAINTING_BLOCK.get());
        class_2378.method_10230(class_7923.field_41178, CUSTOM_PAINTING_ID, CUSTOM_PAINTING_ITEM.get());
        class_2378.method_10230(class_7923.field_41181, CUSTOM_PAINTING_ID, CUSTOM_PAINTING_BLOCK_ENTITY.get());
        class_2378.method_39197(class_7923.field_44687, MORE_PAINTINGS_TAB_KEY, MORE_PAINTINGS_TAB.get());

        MorePaintingsNetwork.register();
    }

    /**
     * Wraps an object that already exists. get() returns that same instance on every call and does
     * no lookup or lazy creation.
     */
    public record RegistryValue<T>(T value) implements Supplier<T> {
        @Override
        public T get() {
            return value;
        }
    }
}
