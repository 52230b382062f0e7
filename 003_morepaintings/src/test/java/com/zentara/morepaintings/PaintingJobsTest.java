/*
 * Drives the mod end to end through players joined by the base class; each player has a client
 * whose screens, textures, messages and level the tests read. Messages reach the server by running
 * MorePaintingsNetwork.sendToServer on that player's client, so the server sees them as coming
 * from that player. Helpers press buttons by label, pick a PNG through a chooser file named by an
 * environment variable, draw screens to read back their strings and blits, and render painting
 * block entities to find the texture they bind. The tests cover the upload screen's limits, single
 * and chunked uploads, the per-player store and its saved data, the image editor's brush and undo
 * history, the client texture cache, and placing and breaking a painting.
 */
package com.zentara.morepaintings;

import static com.zentara.morepaintings.server.ServerPaintingRepository.get;
import static com.zentara.morepaintings.server.ServerPaintingRepository.listForPlayer;
import static com.zentara.morepaintings.server.ServerPaintingRepository.store;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.client.gui.ImageEditorScreen;
import com.zentara.morepaintings.network.ChunkUploadPacket;
import com.zentara.morepaintings.network.MorePaintingsNetwork;
import com.zentara.morepaintings.network.UploadPaintingPacket;
import com.zentara.morepaintings.util.PaintingDataHelper;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PaintingJobsTest extends ForgeTestBase {
    /**
     * Sizes up to and including MAX pass; MAX + 1 is the smallest size the tests expect to be
     * refused.
     */
    private static final int MAX = MorePaintingsMod.MAX_IMAGE_BYTES;
    private static final int RED = 0xFF0000FF; // ABGR, as the game's images hold pixels
    /**
     * All 32 bits set, so every channel, alpha included, is at its maximum: opaque white.
     */
    private static final int WHITE = -1;

    /**
     * A fresh directory for each test; load writes the chosen PNG here as "My Map.png".
     */
    @TempDir
    Path dir;

    /**
     * Running the send on the player's client makes the server receive it from that player.
     */
    private static void send(ServerPlayer player, Object message) {
        player.client.run(() -> MorePaintingsNetwork.sendToServer(message));
    }

    /**
     * Every chunk built here has a height of 1; the width, index and last flag vary by test.
     */
    private static void chunk(ServerPlayer player, String name, int width, int index, boolean last, byte[] part) {
        send(player, new ChunkUploadPacket(true, name, width, 1, index, last, part));
    }

    /**
     * Rendering into a new GuiGraphics records the strings and blits, which the tests read back.
     */
    private static GuiGraphics drawn(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics;
    }

    /** Clicks the button with that label, so many times. */
    private static void press(Screen screen, String label, int times) {
        // orElseThrow fails the test at once when no child carries that label.
        var button = screen.children.stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
        for (int i = 0; i < times; i++) {
            // The click lands on the button's corner, which lies inside it.
            screen.m_6375_(button.x, button.y, 0);
        }
    }

    /** Uses the item in the off hand unless a screen is open, then "Upload PNG" picks that file (none when null). */
    private Screen load(ServerPlayer player, byte[] file) throws IOException {
        // The off-hand item opens the upload screen only when none is open, so repeated calls
        // reuse the screen already shown.
        if (player.client.screen == null) {
            player.client.f_91074_.act(p -> p.useItem(OFF_HAND));
        }
        Path chooser = Path.of(System.getenv("MOREPAINTINGS_CHOOSER_FILE"));
        // Deleting first means a null file leaves no choice from an earlier call behind.
        Files.deleteIfExists(chooser);
        if (file != null) {
            // Files.write returns the PNG's path, which becomes the chooser file's text; the file
            // name "My Map.png" is why uploads made here are named my_map.
            Files.writeString(chooser, Files.write(dir.resolve("My Map.png"), file).toString());
        }
        press(player.client.screen, "Upload PNG", 1);
        return player.client.screen;
    }

    /** Width, height, then the pixels at those points, of a texture on the player's client (the editor's canvas if null). */
    private static List<Integer> image(ServerPlayer player, ResourceLocation texture, int... xy) {
        // With no texture given, the first blit of the drawn screen is taken as the editor's
        // canvas.
        var image = player.client.textureManager.textures.get(texture != null ? texture : drawn(player.client.screen).blits.get(0).texture()).getPixels();
        List<Integer> values = new ArrayList<>(List.of(image.m_84982_(), image.m_85084_()));
        for (int i = 0; i < xy.length; i += 2) {
            values.add(image.m_84985_(xy[i], xy[i + 1]));
        }
        return values;
    }

    /** Renders the painting at (x, 0, 0) in the player's client level. */
    private static MultiBufferSource.BufferSource render(ServerPlayer player, int x) {
        var buffers = new MultiBufferSource.BufferSource();
        // The renderer is built and called on the client, for the block entity in the client's
        // level, so its buffers show what that client would draw.
        player.client.run(() -> BlockEntityRenderers.create(MorePaintingsMod.CUSTOM_PAINTING_BLOCK_ENTITY.get())
                .m_6922_((CustomPaintingBlockEntity) player.client.level.m_7702_(new BlockPos(x, 0, 0)), 0, new PoseStack(), buffers, 0, 0));
        return buffers;
    }

    private static ResourceLocation texture(ServerPlayer player, int x) {
        // Each buffer key carries the texture it binds; a painting uses one, so the first key is
        // enough.
        return render(player, x).buffers.keySet().iterator().next().texture();
    }

    private static void assertPainting(String name, int width, int height, byte[] png, ItemStack stack) {
        var tag = stack.m_41783_();
        // The hover name must equal the stored name, so the item shows the painting's name.
        assertEquals(List.of(name, width, height, name), List.of(PaintingDataHelper.getImageName(tag),
                PaintingDataHelper.getImageWidth(tag), PaintingDataHelper.getImageHeight(tag), stack.getHoverName().getString()));
        assertArrayEquals(png, PaintingDataHelper.getImageBytes(tag));
    }

    @Test
    void uploadScreenSendsUpTo64KbWholeLargerIn64KbChunksAndOpensTheEditor() throws IOException {
        ServerPlayer uma = join("Uma", OFF_HAND);
        // 65536 bytes is the largest file sent whole; 65537 takes the chunked path and its
        // different message.
        for (int size : new int[] {65536, 65537}) {
            byte[] png = png(8, 4, size);
            press(load(uma, png), "Apply", 1);
            assertEquals(size == 65536 ? "Saved custom painting: my_map (8x4)" : "Uploaded painting (chunked): my_map", uma.lastMessage.getString());
            // Each pass replaces the item in the off hand, and the check reads it on the client.
            assertPainting("my_map", 8, 4, png, uma.client.f_91074_.m_21120_(OFF_HAND));
        }
        press(load(uma, png(8, 4, 0)), "Open in editor", 1);
        // The canvas keeps the PNG's 8x4 size and its corner pixel (7, 3) is white.
        assertEquals(List.of(8, 4, WHITE), image(uma, null, 7, 3));
    }

    @Test
    void uploadScreenRefusesOver16MbOrOver8192PixelsAndEditingWithoutAPng() throws IOException {
        ServerPlayer rae = join("Rae", OFF_HAND);
        press(load(rae, null), "Open in editor", 1);
        // The status line is the fifth string the screen draws, which is why index 4 is read here
        // and below.
        List<String> shown = new ArrayList<>(List.of(drawn(rae.client.screen).strings().get(4)));
        // Bounds are inclusive: MAX + 1 bytes and 8193 pixels wide are refused, while 8192 wide at
        // exactly MAX bytes loads.
        for (byte[] file : List.of(png(8, 4, MAX + 1), png(8193, 1, 0), png(8192, 1, MAX))) {
            shown.add(drawn(load(rae, file)).strings().get(4));
        }
        assertEquals(List.of("Load a PNG first to edit.", "PNG too large. Max size is 16 MB.",
                "PNG dimensions exceed maximum 8192x8192.", "PNG loaded: 8192x1"), shown);
    }

    @Test
    void singleUploadTakesUpTo16MbAndStoresThePng() throws IOException {
        ServerPlayer sam = join("Sam", MAIN_HAND);
        // One byte over MAX is refused before anything is stored.
        send(sam, new UploadPaintingPacket(true, "Sea Cliff.png", 8, 4, png(8, 4, MAX + 1)));
        assertEquals("PNG is too large. Keep it under 1 MB.", sam.lastMessage.getString());
        byte[] png = png(8, 4, MAX);
        send(sam, new UploadPaintingPacket(true, "Sea Cliff.png", 8, 4, png));
        // "Sea Cliff.png" is stored as "sea_cliff": extension dropped, lower case, the space made
        // an underscore.
        assertEquals("Saved custom painting: sea_cliff (8x4)", sam.lastMessage.getString());
        assertPainting("sea_cliff", 8, 4, png, sam.m_21120_(MAIN_HAND));
        assertArrayEquals(png, get(sam, "sea_cliff"));
    }

    @Test
    void chunkedUploadJoinsChunksRefusesOver16MbOrBadSizesAndDropsAnUnfinishedName() throws IOException {
        ServerPlayer cy = join("Cy", MAIN_HAND);
        // Neither chunk is too large alone; only their joined MAX + 1 bytes is, and the refusal
        // comes with the last chunk.
        chunk(cy, "huge", 8, 0, false, new byte[MAX]);
        chunk(cy, "huge", 8, 1, true, new byte[1]);
        assertEquals("PNG too large or invalid.", cy.lastMessage.getString());
        byte[] png = png(8192, 1, 0);
        // Clearing the message proves the next refusal is new and not left over from the one
        // above.
        cy.lastMessage = null;
        chunk(cy, "wide", 8193, 0, true, png);
        assertEquals("PNG too large or invalid.", cy.lastMessage.getString());

        chunk(cy, "first", 8192, 0, false, Arrays.copyOf(png, 20)); // dropped when the next name comes
        for (int i = 0; i < 3; i++) {
            // Slices are [0, 30), [30, 60) and [60, end), so the three parts join back into the
            // whole PNG.
            chunk(cy, "long", 8192, i, i == 2, Arrays.copyOfRange(png, i * 30, i == 2 ? png.length : i * 30 + 30));
        }
        assertEquals("Uploaded painting (chunked): long", cy.lastMessage.getString());
        assertPainting("long", 8192, 1, png, cy.m_21120_(MAIN_HAND));
        assertArrayEquals(png, get(cy, "long"));
        byte[] tail = Arrays.copyOfRange(png, 20, png.length);
        // The later chunk for "first" finds its earlier part gone, so only the tail is stored
        // under that name, as the next check shows.
        chunk(cy, "first", 8192, 1, true, tail);
        assertArrayEquals(tail, get(cy, "first"));
    }

    @Test
    void paintingStoreKeepsPngsInTheOverworldsSavedData() throws IOException {
        ServerPlayer sky = server.join("Sky");
        byte[] dawn = png(8, 4, 0);
        byte[] dusk = png(4, 8, 0);
        store(sky, "dawn", dawn);
        store(sky, "dusk", dusk);
        // Kim's painting must not appear in Sky's list below.
        store(server.join("Kim"), "noon", dawn);
        server.level.m_8895_().save();
        server.level.m_8895_().cache.clear(); // a restart: the level reads its saved data back
        assertArrayEquals(dusk, get(sky, "dusk"));
        // Sorted because the order listForPlayer returns is not what is being checked.
        assertEquals(List.of("dawn", "dusk"), listForPlayer(sky).stream().sorted().toList());

        Level nether = new ServerLevel(server);
        // A player whose level is a second ServerLevel, standing for another dimension.
        ServerPlayer away = new ServerPlayer(server, "Away") {
            @Override
            public Level m_9236_() {
                return nether; // in another dimension
            }
        };
        store(away, "mist", dusk);
        // A player of the same name joined in the usual level reads what was stored from the other
        // one.
        assertArrayEquals(dusk, get(server.join("Away"), "mist"));
        assertEquals(List.of("mist"), listForPlayer(away));
    }

    @Test
    void editorPaintsBrushDotsUndoesTwentyStepsAndUploadsTheCanvas() throws IOException {
        ServerPlayer ivy = join("Ivy", MAIN_HAND);
        // A 1024x256 canvas, shown at 512x256: x on screen is doubled to get the pixel, y is kept.
        ivy.client.m_91152_(new ImageEditorScreen(MAIN_HAND, png(1024, 256, 0)));
        Screen editor = ivy.client.screen;
        press(editor, "Color", 2); // white, then black again
        editor.m_6375_(181, 122, 0); // shown 512x256 at (171, 112): pixel (20, 10)
        // The default brush darkens (20, 10) and (23, 10) but leaves (24, 10) and (23, 13) at the
        // PNG's red.
        assertEquals(List.of(1024, 256, 0xFF000000, 0xFF000000, RED, RED), image(ivy, null, 20, 10, 23, 10, 24, 10, 23, 13));
        press(editor, "Color", 1);
        press(editor, "Brush+", 70);
        // (371 - 171) * 2 = 400 and 172 - 112 = 60.
        editor.m_7979_(371, 172, 0, 0, 0); // a drag at pixel (400, 60)
        press(editor, "Brush-", 70);
        // Seventy presses each way end at a brush of 1, and one more Color press left white
        // selected.
        assertEquals(List.of("Brush: 1", "Color: White"), drawn(editor).strings().subList(1, 3));
        for (int i = 0; i < 25; i++) {
            // 25 white dots, each its own undo step.
            editor.m_6375_(181 + 5 * i, 212, 0); // pixel (20 + 10 * i, 100)
        }
        // Only 20 steps are kept: dots 5 to 24 (x 70 to 260) are undone, the other five presses do
        // nothing, and dots 0 to 4 and the drag stay.
        press(editor, "Undo", 25);
        assertEquals(List.of(1024, 256, WHITE, RED, WHITE, RED), image(ivy, null, 60, 100, 70, 100, 463, 60, 464, 60));
        // Restores dot 5 at x 70.
        press(editor, "Redo", 1);
        // Pixel (20, 120); a new stroke empties the redo history, so the next Redo brings back
        // nothing at x 80.
        editor.m_6375_(181, 232, 0);
        press(editor, "Redo", 1);
        assertEquals(List.of(1024, 256, WHITE, RED, WHITE), image(ivy, null, 70, 100, 80, 100, 20, 120));
        // Every edit reuses one canvas texture instead of registering another.
        assertEquals(1, ivy.client.textureManager.textures.size());
        // After a resize the Save button must still upload the current canvas.
        editor.init(ivy.client, 854, 480); // a resize

        press(editor, "Save & Upload", 1);
        assertNull(ivy.client.screen);
        assertEquals("Edited image uploaded.", ivy.client.f_91074_.lastMessage.getString());
        // The bytes come from the server's copy of the item, then the client's item must match
        // them.
        byte[] png = PaintingDataHelper.getImageBytes(ivy.m_21120_(MAIN_HAND).m_41783_());
        assertPainting("edited_painting", 1024, 256, png, ivy.client.f_91074_.m_21120_(MAIN_HAND));
        assertEquals(WHITE, NativeImage.m_271751_(png).m_84985_(20, 120));

        ivy.client.m_91152_(new ImageEditorScreen(MAIN_HAND, null));
        press(ivy.client.screen, "Save & Upload", 1);
        assertEquals("Saved custom painting: edited_painting (256x256)", ivy.lastMessage.getString());
        // With no image the editor starts from a 256x256 canvas whose corner pixel is 0, fully
        // transparent.
        assertEquals(0, NativeImage.m_271751_(PaintingDataHelper.getImageBytes(ivy.m_21120_(MAIN_HAND).m_41783_())).m_84985_(255, 255));
    }

    @Test
    void textureCacheRegistersSmallPngsOnceAndPreviewsLargeOnesUntilLoaded() throws IOException, InterruptedException {
        ServerPlayer tad = join("Tad", MAIN_HAND);
        int[][] sizes = {{300, 512}, {1024, 600}, {8, 4}};
        for (int i = 0; i < 3; i++) { // the server hangs three paintings; their updates reach the client
            // Flag 3 so the placement reaches clients, letting the client level hold the block
            // entity.
            server.level.m_7731_(new BlockPos(i, 0, 0), MorePaintingsMod.CUSTOM_PAINTING_BLOCK.get().m_49966_(), 3);
            byte[] png = png(sizes[i][0], sizes[i][1], 0);
            ((CustomPaintingBlockEntity) server.level.m_7702_(new BlockPos(i, 0, 0)))
                    .setPaintingData("view", sizes[i][0], sizes[i][1], i < 2 ? png : Arrays.copyOf(png, 40));
        }
        var small = texture(tad, 0);
        assertEquals(List.of(300, 512, RED, WHITE), image(tad, small, 0, 0, 299, 511));
        var preview = texture(tad, 1);
        // The 1024x600 image is first shown as a 512x300 preview, each side halved.
        assertEquals(List.of(512, 300, RED, WHITE), image(tad, preview, 0, 0, 511, 299));
        var full = preview;
        // Polls every 5 ms for up to 5 seconds until the texture id differs from the preview's.
        for (long end = System.currentTimeMillis() + 5000; full.equals(preview) && System.currentTimeMillis() < end; Thread.sleep(5)) {
            full = texture(tad, 1); // a client task registers the image loaded in the background
        }
        assertEquals(List.of(1024, 600, RED, WHITE), image(tad, full, 0, 0, 1023, 599));
        // A second render of the small painting yields the same texture id, so it is registered
        // only once.
        assertEquals(small, texture(tad, 0));
        // An unreadable PNG renders with the missing texture.
        assertEquals("minecraft:missingno", texture(tad, 2).toString());
    }

    @Test
    void paintingsArePlacedRenderedAndBrokenAsIn002() throws IOException {
        ServerPlayer pia = join("Pia", MAIN_HAND);
        BlockPos wall = new BlockPos(0, 0, 0);
        server.level.m_7731_(wall, Blocks.STONE.m_49966_(), 3);
        byte[] png = png(8, 4, 0);
        send(pia, new UploadPaintingPacket(true, "dune", 8, 4, png));
        // Using the painting on the east face of the stone at the origin hangs it at (1, 0, 0).
        pia.client.f_91074_.act(p -> p.useItemOn(wall, Direction.EAST, MAIN_HAND));
        // The held painting is consumed.
        assertEquals(0, pia.m_21120_(MAIN_HAND).getCount());
        // One quad: four vertices.
        assertEquals(4, render(pia, 1).buffers.values().iterator().next().vertices.size());
        assertEquals(List.of(8, 4, RED), image(pia, texture(pia, 1), 0, 0));

        pia.client.f_91074_.act(p -> p.destroyBlock(new BlockPos(1, 0, 0)));
        // The drop carries the same name, size and PNG bytes as the uploaded item.
        assertPainting("dune", 8, 4, png, server.level.drops.get(0));
    }
}
