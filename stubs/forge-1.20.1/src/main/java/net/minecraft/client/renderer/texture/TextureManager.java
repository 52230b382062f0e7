// Stand-in for Minecraft 1.20.1's TextureManager: keeps the registered textures.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, DynamicTexture> textures = new LinkedHashMap<>();
    private final Map<String, Integer> dynamicIds = new HashMap<>();

    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        ResourceLocation location = new ResourceLocation("minecraft", "dynamic/" + name + "_" + dynamicIds.merge(name, 1, Integer::sum));
        textures.put(location, texture);
        return location;
    }

    /** Releases the texture: it is no longer kept under that location. */
    public void m_118513_(ResourceLocation location) {
        textures.remove(location);
    }
}
