/*
 * Turns a painting block's PNG bytes into a registered dynamic texture on first use and stores the
 * resulting location in a static map, so later frames reuse it. The map key joins the mod id,
 * image name, size and a content hash of the bytes, so blocks with identical data share one
 * texture.
 */
package com.zentara.morepaintings.client;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public final class ClientPaintingTextureCache {
    private static final Map<String, ResourceLocation> TEXTURE_LOCATION_BY_KEY = new HashMap<>();

    private ClientPaintingTextureCache() {
    }

    public static ResourceLocation getTexture(CustomPaintingBlockEntity blockEntity) {
        if (!blockEntity.hasPainting()) {
            return MissingTextureAtlasSprite.m_118071_();
        }

        String key = createKey(blockEntity);
        ResourceLocation existing = TEXTURE_LOCATION_BY_KEY.get(key);
        if (existing != null) {
            return existing;
        }

        try {
            // A decode failure returns the missing-texture location and caches nothing, so the
            // next call tries the decode again.
            NativeImage image = NativeImage.m_271751_(blockEntity.getPngData());
            DynamicTexture dynamicTexture = new DynamicTexture(image);
            ResourceLocation textureLocation = Minecraft.m_91087_()
                    .m_91097_()
                    .m_118490_("more_paintings_" + Integer.toHexString(key.hashCode()), dynamicTexture);
            TEXTURE_LOCATION_BY_KEY.put(key, textureLocation);
            return textureLocation;
        } catch (IOException exception) {
            return MissingTextureAtlasSprite.m_118071_();
        }
    }

    private static String createKey(CustomPaintingBlockEntity blockEntity) {
        return MorePaintingsMod.MODID
                + ":" + blockEntity.getImageName()
                + ":" + blockEntity.getImageWidth()
                + "x" + blockEntity.getImageHeight()
                + ":" + Arrays.hashCode(blockEntity.getPngData());
    }
}
