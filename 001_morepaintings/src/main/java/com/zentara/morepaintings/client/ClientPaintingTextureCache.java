/*
 * Turns a painting's render state into a texture location. It decodes and registers each distinct
 * image once, then returns the cached location on later calls. Entries stay in the static map and
 * are never removed. When there is no painting or decoding fails, it returns
 * class_1047.method_4539().
 */
package com.zentara.morepaintings.client;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.client.render.CustomPaintingRenderState;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1047;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ClientPaintingTextureCache {
    private static final Map<String, class_2960> TEXTURE_LOCATION_BY_KEY = new HashMap<>();

    private ClientPaintingTextureCache() {
    }

    public static class_2960 getTexture(CustomPaintingRenderState state) {
        if (!state.hasPainting()) {
            return class_1047.method_4539();
        }

        // The key is built from the content, e.g. "morepaintings:sunset:64x32:" plus
        // Arrays.hashCode of the bytes. Two entities with identical data therefore share one
        // texture.
        String key = createKey(state.imageName, state.imageWidth, state.imageHeight, state.pngData);
        class_2960 existing = TEXTURE_LOCATION_BY_KEY.get(key);
        if (existing != null) {
            return existing;
        }

        try {
            class_1011 image = class_1011.method_49277(state.pngData);
            class_1043 dynamicTexture =
                    new class_1043(() -> "More Paintings custom PNG", image);
            class_2960 textureLocation =
                    class_2960.method_60655(MorePaintingsMod.MODID, "dynamic/painting_" + Integer.toHexString(key.hashCode()));
            class_310.method_1551().method_1531().method_4616(textureLocation, dynamicTexture);
            TEXTURE_LOCATION_BY_KEY.put(key, textureLocation);
            return textureLocation;
        } catch (IOException exception) {
            return class_1047.method_4539();
        }
    }

    private static String createKey(String imageName, int imageWidth, int imageHeight, byte[] pngData) {
        return MorePaintingsMod.MODID + ":" + imageName + ":" + imageWidth + "x" + imageHeight + ":" + Arrays.hashCode(pngData);
    }
}
