/*
 * Client entry point that links CustomPaintingBlockEntityRenderer to the block entity type from
 * MorePaintingsMod. Calling get() there loads that class, which creates the type.
 */
package com.zentara.morepaintings.client;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.client.render.CustomPaintingBlockEntityRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;

public final class MorePaintingsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BlockEntityRendererRegistry.register(MorePaintingsMod.CUSTOM_PAINTING_BLOCK_ENTITY.get(),
                CustomPaintingBlockEntityRenderer::new);
    }
}
