// Stand-in for Minecraft 1.20.1's MissingTextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public final class MissingTextureAtlasSprite {
    public static ResourceLocation m_118071_() {
        return new ResourceLocation("minecraft", "missingno");
    }
}
