// Stand-in for Fabric API's BlockEntityRendererRegistry: renderer factories by block-entity type.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_11954;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5614;

public final class BlockEntityRendererRegistry {
    private static final Map<class_2591<?>, class_5614<?, ?>> FACTORIES = new LinkedHashMap<>();

    private BlockEntityRendererRegistry() {
    }

    public static <E extends class_2586, S extends class_11954> void register(class_2591<E> blockEntityType,
                                                                             class_5614<? super E, ? super S> blockEntityRendererFactory) {
        // In this stub the factory is only kept in a map that tests read through factories();
        // nothing is handed to the game's renderers.
        FACTORIES.put(blockEntityType, blockEntityRendererFactory);
    }

    public static Map<class_2591<?>, class_5614<?, ?>> factories() {
        return FACTORIES;
    }
}
