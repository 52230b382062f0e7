// Stand-in for Minecraft 1.20.1's DynamicTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public record DynamicTexture(NativeImage getPixels) implements AutoCloseable {
    @Override
    public void close() {
        // Frees only the image; the game's close also frees the GPU texture.
        getPixels.close();
    }
}
