/*
 * Checks what loading the mod leaves behind: the block, item and block entity type under
 * PAINTING_ID, one client-to-server payload with its receiver, the renderer factory and one
 * creative tab. The tests only read what the launch in PaintingTestBase registered. The exception
 * is a second call to MorePaintingsNetwork.register, which must leave the counts unchanged.
 */
package com.zentara.morepaintings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.client.render.CustomPaintingBlockEntityRenderer;
import com.zentara.morepaintings.item.CustomPaintingItem;
import com.zentara.morepaintings.network.MorePaintingsNetwork;
import com.zentara.morepaintings.network.UploadPaintingPacket;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_5614;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ModLoadingTest extends PaintingTestBase {
    private static final class_2960 PAINTING_ID = class_2960.method_60655("morepaintings", "custom_painting");

    @Test
    void mainEntrypointRegistersBlockItemBlockEntityTabAndUpload() {
        CustomPaintingBlock block = assertInstanceOf(CustomPaintingBlock.class, class_7923.field_41175.get(PAINTING_ID));
        assertInstanceOf(CustomPaintingItem.class, class_7923.field_41178.get(PAINTING_ID));
        class_2591<?> type = class_7923.field_41181.get(PAINTING_ID);
        // The block entity type must accept this block's method_9564 state, which ties the type to
        // this exact block.
        assertTrue(type.supports(block.method_9564()));
        // Comparing the whole key list, not just membership, also fails if any other payload type
        // or receiver was registered.
        assertEquals(List.of(UploadPaintingPacket.TYPE), List.copyOf(PayloadTypeRegistry.playC2S().types().keySet()));
        assertEquals(List.of(UploadPaintingPacket.TYPE), List.copyOf(ServerPlayNetworking.receivers().keySet()));

        // A second register call must add nothing: both counts below stay at 1.
        MorePaintingsNetwork.register();
        assertEquals(1, PayloadTypeRegistry.playC2S().types().size());
        assertEquals(1, ServerPlayNetworking.receivers().size());
    }

    @Test
    void clientEntrypointRegistersThePaintingRenderer() {
        class_5614<?, ?> factory = BlockEntityRendererRegistry.factories().get(class_7923.field_41181.get(PAINTING_ID));
        // The factory is looked up by the type object found under PAINTING_ID, so the renderer
        // must be registered for that same instance.
        assertInstanceOf(CustomPaintingBlockEntityRenderer.class, factory.create(new class_5614.class_5615()));
    }

    @Test
    void creativeTabShowsTheCustomPaintingUnderItsLangTitle() {
        class_1761 tab = class_7923.field_44687.get(class_2960.method_60655("morepaintings", "more_paintings"));
        List<class_1799> shown = tab.getDisplayStacks();
        // Exactly one stack is displayed, and that same item is also the tab icon.
        assertEquals(1, shown.size());
        assertSame(class_7923.field_41178.get(PAINTING_ID), shown.get(0).getItem());
        assertEquals("Custom Painting", shown.get(0).getName().getString());
        assertSame(class_7923.field_41178.get(PAINTING_ID), tab.getIcon().getItem());
        assertEquals("More Paintings", tab.getDisplayName().getString());
    }
}
