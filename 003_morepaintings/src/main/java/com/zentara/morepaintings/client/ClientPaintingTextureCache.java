/*
 * Turns a painting block entity's PNG bytes into a registered texture location and caches it under
 * a key built from the name, size and content hash. Images no larger than 512 on both sides are
 * registered at once. Larger ones get a nearest-neighbour preview registered immediately, while a
 * single background thread decodes the full image and hands it back to the client thread, which
 * swaps the cached location. PENDING_FULL_LOADS, guarded by its own lock, stops a second
 * background load for a key while one is pending.
 */
package com.zentara.morepaintings.client;

import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public final class ClientPaintingTextureCache {
    /**
     * Maps a painting key to the location currently used to draw it: the preview first, then the
     * full image once its load finishes.
     */
    private static final Map<String, ResourceLocation> TEXTURE_LOCATION_BY_KEY = new HashMap<>();
    private static final Map<String, Future<?>> PENDING_FULL_LOADS = new HashMap<>();
    /**
     * A single worker thread, so full-size decodes run one at a time in the order they were
     * submitted.
     */
    private static final ExecutorService BACKGROUND_EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, "morepaintings-image-loader"));

    private ClientPaintingTextureCache() {
    }

    public static ResourceLocation getTexture(CustomPaintingBlockEntity blockEntity) {
        // Block entities without a painting draw with the missing-texture location, and nothing is
        // cached for them.
        if (!blockEntity.hasPainting()) {
            return MissingTextureAtlasSprite.m_118071_();
        }

        String key = createKey(blockEntity);
        ResourceLocation existing = TEXTURE_LOCATION_BY_KEY.get(key);
        if (existing != null) {
            return existing;
        }

        try {
            // Decode full image
            byte[] png = blockEntity.getPngData();
            NativeImage full = NativeImage.m_271751_(png);
            int width = full.m_84982_();
            int height = full.m_85084_();

            // Create a small preview immediately
            final int PREVIEW_SIZE = 512;
            // With PREVIEW_SIZE 512, a 400x300 image is registered directly under the non-preview
            // name, and no background load starts.
            if (width <= PREVIEW_SIZE && height <= PREVIEW_SIZE) {
                // small enough, directly register full image
                DynamicTexture dynamicTexture = new DynamicTexture(full);
                ResourceLocation textureLocation = Minecraft.m_91087_().m_91097_().m_118490_("more_paintings_" + Integer.toHexString(key.hashCode()), dynamicTexture);
                TEXTURE_LOCATION_BY_KEY.put(key, textureLocation);
                return textureLocation;
            }

            // produce a quick preview by simple downscale (nearest neighbor)
            float scale = Math.min(1f, PREVIEW_SIZE / (float) Math.max(width, height));
            int pw = Math.max(1, (int) (width * scale));
            int ph = Math.max(1, (int) (height * scale));
            NativeImage preview = new NativeImage(pw, ph, true);
            for (int y = 0; y < ph; ++y) {
                for (int x = 0; x < pw; ++x) {
                    // Nearest-neighbour sampling: with a 2048-pixel width and pw of 512, preview x
                    // 10 reads source x 40. Math.min clamps the result to the last row or column.
                    int sx = Math.min(width - 1, x * width / pw);
                    int sy = Math.min(height - 1, y * height / ph);
                    int px = full.m_84985_(sx, sy);
                    preview.m_84988_(x, y, px);
                }
            }
            // The full image is closed here because the background task decodes the PNG bytes
            // again on its own.
            full.close();
            DynamicTexture previewTex = new DynamicTexture(preview);
            ResourceLocation previewLoc = Minecraft.m_91087_().m_91097_().m_118490_("more_paintings_preview_" + Integer.toHexString(key.hashCode()), previewTex);
            TEXTURE_LOCATION_BY_KEY.put(key, previewLoc);

            // start background loading of full-size image if not already running
            synchronized (PENDING_FULL_LOADS) {
                if (!PENDING_FULL_LOADS.containsKey(key)) {
                    // Decoding happens on the worker thread. Registration goes through
                    // Minecraft.execute, so the texture manager and the cache map are updated on
                    // the client thread.
                    Future<?> task = BACKGROUND_EXECUTOR.submit(() -> {
                        try {
                            NativeImage fullImg = NativeImage.m_271751_(png);
                            DynamicTexture dyn = new DynamicTexture(fullImg);
                            Minecraft.m_91087_().execute(() -> {
                                ResourceLocation fullLoc = Minecraft.m_91087_().m_91097_().m_118490_("more_paintings_" + Integer.toHexString(key.hashCode()), dyn);
                                // replace preview with full-size loc in cache
                                TEXTURE_LOCATION_BY_KEY.put(key, fullLoc);
                            });
                        } catch (IOException e) {
                            // ignore; keep using preview
                        } finally {
                            synchronized (PENDING_FULL_LOADS) {
                                // Runs in finally, so the pending entry is cleared whether
                                // decoding succeeded or threw. On an IOException the preview stays
                                // in the cache.
                                PENDING_FULL_LOADS.remove(key);
                            }
                        }
                    });
                    // The put happens while the lock is still held. The task's own removal needs
                    // that same lock, so it cannot run before this entry is stored.
                    PENDING_FULL_LOADS.put(key, task);
                }
            }

            return previewLoc;
        } catch (IOException exception) {
            // An undecodable PNG falls back to the missing texture and is not cached, so it is
            // decoded again on every call.
            return MissingTextureAtlasSprite.m_118071_();
        }
    }

    private static String createKey(CustomPaintingBlockEntity blockEntity) {
        // Arrays.hashCode of the PNG bytes makes different image content give a different key. The
        // whole array is hashed on each lookup.
        return "morepaintings:" + blockEntity.getImageName() + ":" + blockEntity.getImageWidth() + "x" + blockEntity.getImageHeight() + ":" + Arrays.hashCode(blockEntity.getPngData());
    }
}
