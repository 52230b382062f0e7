/*
 * Drives a painting's whole life through a simulated server and its player's client.
 * Right-clicking opens the upload screen, and picking a PNG through the file chooser fills it in.
 * Apply sends an UploadPaintingPacket, which the server checks and stores on the held stack. Using
 * that stack on a wall side hangs a block whose block entity keeps the image and shows it. Helpers
 * act on the client (screens, item use, breaking) and then read server or client state, or render
 * the block entity and compare the quad and texture it draws.
 */
package com.zentara.morepaintings;

import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.SOUTH;
import static net.minecraft.core.Direction.WEST;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.client.gui.PaintingUploadScreen;
import com.zentara.morepaintings.network.UploadPaintingPacket;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class PaintingJobsTest extends ForgeTestBase {
    /**
     * One stack is reused by every render call in a test. assertQuad computes expected corners
     * from an identity matrix, so each render must leave this stack as it found it.
     */
    private final PoseStack poses = new PoseStack();

    /** Alex right-clicks with a Custom Painting in her off hand. */
    private void openScreen() {
        // The tick sends the new hand contents to the client before the client uses them.
        player.setItemInHand(OFF_HAND, painting());
        server.tick();
        // The use runs on the client's own player, because that is where the screen has to open.
        player.client.f_91074_.act(p -> p.useItem(OFF_HAND));
        assertInstanceOf(PaintingUploadScreen.class, player.client.screen);
    }

    /** Alex presses "Upload PNG" and picks that file in the file chooser (null: she picks nothing). */
    private void upload(String fileName, byte[] bytes) throws IOException {
        // The chooser answers with whatever the file named by MOREPAINTINGS_CHOOSER_FILE contains.
        // Deleting it first means a null fileName leaves no answer, which the screen reports as
        // "No file selected."
        Path chosen = Path.of(System.getenv("MOREPAINTINGS_CHOOSER_FILE"));
        Files.deleteIfExists(chosen);
        if (fileName != null) {
            // The image is written next to the answer file under fileName. Since Files.write
            // returns the path it wrote, that path becomes the chooser's answer.
            Files.writeString(chosen, Files.write(chosen.resolveSibling(fileName), bytes).toString());
        }
        press("Upload PNG");
    }

    private AbstractWidget widget(String label) {
        // Widgets are found by their visible label, and orElseThrow fails the test if no child
        // carries it.
        return player.client.screen.children.stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private void press(String label) {
        // The handler runs inside client.run so the press happens on the client.
        player.client.run(((Button) widget(label))::onPress);
    }

    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines().stream().map(Component::getString).toList();
    }

    private List<String> drawn() {
        GuiGraphics graphics = new GuiGraphics();
        // Renders the current screen at mouse (0, 0) with partial tick 0 and returns the strings
        // in draw order. The tests index this list, and index 4 is the status line.
        player.client.screen.m_88315_(graphics, 0, 0, 0);
        return graphics.strings();
    }

    private void hang(BlockPos wall, Direction face) {
        // Uses the main-hand item on the given face of the wall block. The painting is expected in
        // the neighbour on that face.
        player.client.f_91074_.act(p -> p.useItemOn(wall, face, MAIN_HAND));
    }

    private static BlockState paintingState(Direction facing) {
        // The painting block's m_49966_ state with only FACING set, for comparing against placed
        // blocks.
        return MorePaintingsMod.CUSTOM_PAINTING_BLOCK.get().m_49966_().m_61124_(CustomPaintingBlock.FACING, facing);
    }

    private static void assertHolds(Object blockEntity) {
        CustomPaintingBlockEntity painting = (CustomPaintingBlockEntity) blockEntity;
        // One list comparison checks the name, both dimensions and the exact PNG bytes, the last
        // folded into a boolean by Arrays.equals.
        assertEquals(List.of("sea_cliff", 32, 16, true), List.of(painting.getImageName(), painting.getImageWidth(),
                painting.getImageHeight(), Arrays.equals(PNG, painting.getPngData())));
    }

    /** What Alex's client draws for the painting there, by render type; block entities share one pose stack. */
    private Map<RenderType, BufferBuilder> render(BlockPos pos) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // A fresh renderer is built on each call and given the client's copy of the block entity
        // at pos. The light value passed here is the one assertQuad later expects on every vertex.
        player.client.run(() -> BlockEntityRenderers.create(MorePaintingsMod.CUSTOM_PAINTING_BLOCK_ENTITY.get())
                .m_6922_((CustomPaintingBlockEntity) player.client.level.m_7702_(pos), 0, poses, buffers, 0xF000F0, 0));
        // Maps each render type used to the vertices written into it; an empty map means nothing
        // was drawn.
        return buffers.buffers;
    }

    @Test
    void useOpensTheUploadScreenOnTheClientOnly() {
        // Using the item on the server-side player opens nothing. Only the client-side use in
        // openScreen does.
        player.setItemInHand(OFF_HAND, painting());
        player.useItem(OFF_HAND);
        assertNull(player.client.screen);
        openScreen();
    }

    @Test
    void uploadRefusesNoFileEmptyTooLargeAndNotPng() throws IOException {
        openScreen();
        // Each row holds a chosen file name (null for none), its contents and the expected status
        // prefix. MAX_IMAGE_BYTES + 1 characters of "x" is one byte over the limit. The last
        // status continues with the reader's own message, so only prefixes are compared.
        String[][] refusals = {{null, "", "No file selected."}, {"empty.png", "", "The selected file is empty."},
            {"huge.png", "x".repeat(MorePaintingsMod.MAX_IMAGE_BYTES + 1), "PNG too large. Max size is 1 MB."},
            {"notes.png", "not a picture", "Could not read PNG: "}};
        for (String[] refusal : refusals) {
            upload(refusal[0], refusal[1].getBytes());
            // After every refusal the status at index 4 names the reason, and Apply's f_93623_
            // flag stays false.
            assertTrue(drawn().get(4).startsWith(refusal[2]));
            assertFalse(widget("Apply").f_93623_);
        }
    }

    @Test
    void uploadLoadsAGoodPng() throws IOException {
        openScreen();
        // Before any upload the screen draws, in order: title, subtitle, file, size, status, the
        // name box's text and the three button labels.
        assertEquals(List.of("Upload a Custom Painting", "Hang your own PNG images on the wall", "Selected file: None",
                "Detected size: 0x0", "Select a PNG to create your custom painting.", "Painting name", "Upload PNG", "Apply", "Cancel"), drawn());
        // "My Sunset.png" is suggested as my_sunset: lowercased, space to underscore, extension
        // dropped. The suggestion shows in the name box at index 5.
        upload("My Sunset.png", PNG);
        assertEquals(List.of("Selected file: My Sunset.png", "Detected size: 32x16", "PNG loaded: 32x16", "my_sunset"),
                drawn().subList(2, 6));
        assertTrue(widget("Apply").f_93623_);
    }

    @Test
    void applySendsTheUploadAndCancelCloses() throws IOException {
        openScreen();
        ((EditBox) widget("Painting name")).m_94144_("Harbour View");
        upload("sunset.png", PNG);
        press("Apply");
        assertNull(player.client.screen);
        // Both the client's and the server's off-hand stacks must hold the painting. This shows
        // the server applied the upload to the hand the screen was opened from.
        assertEquals("Uploaded PNG. Place it on a wall.", player.client.f_91074_.lastMessage.getString());
        assertPainting("harbour_view", player.client.f_91074_.m_21120_(OFF_HAND));
        assertPainting("harbour_view", player.m_21120_(OFF_HAND));

        openScreen();
        press("Cancel");
        assertNull(player.client.screen);
    }

    @Test
    void serverRefusesBadUploadsAndSavesAGoodOne() {
        player.setItemInHand(MAIN_HAND, painting());
        server.tick();
        // sent to a client, the upload has no sender: her client's painting stays empty
        NetworkRegistry.CHANNELS.get(new ResourceLocation(MorePaintingsMod.MODID, "main"))
                .send(PacketDistributor.PLAYER.with(() -> player), new UploadPaintingPacket(true, "Sea Cliff.png", 32, 16, PNG));
        assertNull(player.client.f_91074_.m_21120_(MAIN_HAND).m_41783_());
        // With a plain item in the hand, a valid upload is ignored without any message, because
        // the server needs a painting there.
        player.setItemInHand(MAIN_HAND, new ItemStack(new Item(new Item.Properties())));
        send(32, 16, PNG);
        assertNull(player.lastMessage);

        player.setItemInHand(MAIN_HAND, painting());
        // The rows are zero width, negative height, empty data, and data one byte over
        // MAX_IMAGE_BYTES. The two size rows keep the real PNG, which is how the expected message
        // picks "Invalid PNG size." for them and the size-limit message for the two data rows.
        Object[][] refusals = {{0, 16, PNG}, {32, -1, PNG}, {32, 16, new byte[0]}, {32, 16, new byte[MorePaintingsMod.MAX_IMAGE_BYTES + 1]}};
        for (Object[] refusal : refusals) {
            send((int) refusal[0], (int) refusal[1], (byte[]) refusal[2]);
            assertEquals(refusal[2] == PNG ? "Invalid PNG size." : "PNG is too large. Keep it under 1 MB.", player.lastMessage.getString());
        }

        send(32, 16, PNG);
        // The server reports the stored name together with the width and height it kept.
        assertEquals("Saved custom painting: sea_cliff (32x16)", player.lastMessage.getString());
        assertPainting("sea_cliff", player.m_21120_(MAIN_HAND));
    }

    @Test
    void tooltipShowsHintsAndThePng() {
        List<String> hints = List.of("Right-click to upload a PNG image", "Then place it on a wall to hang your painting");
        // An empty painting shows its item name, the two hints, then "No PNG uploaded yet". Once
        // loaded, the image name replaces the item name, and the PNG name and size lines follow
        // the hints.
        assertEquals(List.of("Custom Painting", hints.get(0), hints.get(1), "No PNG uploaded yet"), tooltip(painting()));
        assertEquals(List.of("sea_cliff", hints.get(0), hints.get(1), "PNG: sea_cliff", "Size: 32x16"), tooltip(holdUploaded(32, 16, PNG)));
    }

    @Test
    void placingHangsItInFrontOfTheWall() {
        ItemStack stack = holdUploaded(32, 16, PNG);
        // Using the SOUTH face of WALL puts a SOUTH-facing painting in FRONT. The single stack is
        // then used up (count 0).
        hang(WALL, SOUTH);
        assertEquals(paintingState(SOUTH), server.level.m_8055_(FRONT));
        assertHolds(server.level.m_7702_(FRONT));
        assertEquals(0, stack.getCount());

        // With f_35937_ set on the player's abilities the stack keeps its count of 1. The painting
        // goes on WALL's east neighbour, facing EAST.
        player.m_150110_().f_35937_ = true;
        stack = holdUploaded(32, 16, PNG);
        hang(WALL, EAST);
        assertEquals(paintingState(EAST), server.level.m_8055_(WALL.m_121945_(EAST)));
        assertEquals(1, stack.getCount());
    }

    @Test
    void placingRefusesFloorsNoPngWeakWallsAndTakenSpots() {
        ItemStack stack = holdUploaded(32, 16, PNG);
        // A top face is refused before the stack's contents matter; an empty painting on a wall
        // side gets the upload reminder instead.
        hang(WALL, Direction.UP);
        assertEquals("Place this on a wall side.", player.lastMessage.getString());
        player.setItemInHand(MAIN_HAND, painting());
        server.tick();
        hang(WALL, SOUTH);
        assertEquals("Right-click first to upload a PNG.", player.lastMessage.getString());

        player.setItemInHand(MAIN_HAND, stack);
        // Filling FRONT here makes the next attempt target a painting block's side, which is
        // refused as unable to hold one.
        hang(WALL, SOUTH);
        stack = holdUploaded(32, 16, PNG);
        hang(FRONT, EAST);
        assertEquals("That wall cannot hold a painting here.", player.lastMessage.getString());
        // With stone already east of WALL, the placement fails silently and the stack stays at 1.
        server.level.m_7731_(WALL.m_121945_(EAST), Blocks.STONE.m_49966_(), 3);
        player.lastMessage = null;
        hang(WALL, EAST);
        assertNull(player.lastMessage);
        assertEquals(1, stack.getCount());
    }

    @Test
    void blockIsThinNeedsItsWallAndDropsItsPng() {
        // Each outline is a 1/16-thick slab against the wall behind it: NORTH-facing spans z 15/16
        // to 1 and SOUTH-facing z 0 to 1/16, and WEST and EAST do the same on x.
        Map<Direction, VoxelShape> outlines = Map.of(NORTH, new VoxelShape(0, 0, 15 / 16.0, 1, 1, 1), SOUTH, new VoxelShape(0, 0, 0, 1, 1, 1 / 16.0),
                WEST, new VoxelShape(15 / 16.0, 0, 0, 1, 1, 1), EAST, new VoxelShape(0, 0, 0, 1 / 16.0, 1, 1));
        outlines.forEach((facing, outline) -> assertEquals(outline, paintingState(facing).getShape(server.level, FRONT)));

        holdUploaded(32, 16, PNG);
        hang(WALL, SOUTH);
        // Breaking from the client clears FRONT and drops a painting that still carries the
        // sea_cliff image.
        player.client.f_91074_.act(p -> p.destroyBlock(FRONT));
        assertTrue(server.level.m_8055_(FRONT).isAir());
        assertPainting("sea_cliff", server.level.drops.get(0));

        // After the painting is set back, replacing WALL with f_50016_'s state must leave FRONT as
        // air too, because the painting does not stay without the block behind it.
        server.level.m_7731_(FRONT, paintingState(SOUTH), 3);
        server.level.m_7731_(WALL, Blocks.f_50016_.m_49966_(), 3);
        assertTrue(server.level.m_8055_(FRONT).isAir());
    }

    @Test
    void blockEntitySavesAndSendsItsPng() {
        holdUploaded(32, 16, PNG);
        hang(WALL, SOUTH);
        // The client's block entity holds the same image right after placement, so the data
        // reaches clients with the block.
        assertHolds(player.client.level.m_7702_(FRONT));

        CustomPaintingBlockEntity loaded = new CustomPaintingBlockEntity(FRONT, paintingState(SOUTH));
        // The tag written by the server block entity is loaded into a new instance, which must
        // come back with all four fields.
        loaded.m_142466_(server.level.m_7702_(FRONT).m_187482_());
        assertHolds(loaded);
        // A player who joins after the painting is hung also receives its image.
        assertHolds(server.join("Bob").client.level.m_7702_(FRONT));
    }

    @Test
    void rendererDrawsOneQuadPerFacingSizedToTheImage() {
        // The flag keeps the stack after each placement, so one upload hangs on all four sides of
        // WALL.
        player.m_150110_().f_35937_ = true;
        holdUploaded(32, 16, PNG);
        List.of(NORTH, SOUTH, EAST, WEST).forEach(side -> {
            hang(WALL, side);
            // A 32x16 image gets half sizes 0.49 by 0.245. The longer side spans 0.98 of the
            // block, and the shorter one scales by 16/32.
            assertQuad(render(WALL.m_121945_(side)), side, 0.49f, 0.245f, 32);
        });
        server.level.m_7731_(FRONT, Blocks.f_50016_.m_49966_(), 3);
        holdUploaded(1, 64, png(1, 64));
        hang(WALL, SOUTH);
        // A 1x64 image keeps its 0.49 half height, but its half width is 0.08 rather than 0.49/64.
        assertQuad(render(FRONT), SOUTH, 0.08f, 0.49f, 1);
        // Two distinct images leave two textures on the client; the four hangings of the first
        // share one.
        assertEquals(2, player.client.m_91097_().textures.size());
    }

    private void assertQuad(Map<RenderType, BufferBuilder> drawn, Direction side, float halfWidth, float halfHeight, int textureWidth) {
        // Only the first render type is examined; the size check below requires it to be the only
        // one.
        RenderType type = drawn.keySet().iterator().next();
        // The texture bound by that render type must have the image's width, showing the uploaded
        // image itself was turned into a texture.
        assertEquals(textureWidth, player.client.m_91097_().textures.get(type.texture()).getPixels().m_84982_());
        List<BufferBuilder.Vertex> quad = drawn.get(type).vertices;
        assertEquals(List.of(1, 4), List.of(drawn.size(), quad.size()));
        // Expected pose: move to the block centre, turn to face the side, then move 0.495 back
        // along the facing, so the quad sits 0.005 in front of the wall behind it.
        Matrix4f pose = new Matrix4f().translate(0.5f, 0.5f, 0.5f).rotateTowards(side.stepX, 0, side.stepZ, 0, 1, 0).translate(0, 0, -0.495f);
        // Corners run top-left, bottom-left, bottom-right, top-right, the order in which the
        // vertices must be written.
        float[][] corners = {{-halfWidth, halfHeight}, {-halfWidth, -halfHeight}, {halfWidth, -halfHeight}, {halfWidth, halfHeight}};
        for (int i = 0; i < 4; i++) {
            // Positions must match within 1e-5, each normal must point along the facing, and each
            // vertex must carry the light passed in render.
            assertTrue(pose.transformPosition(new Vector3f(corners[i][0], corners[i][1], 0)).equals(quad.get(i).position, 1e-5f));
            assertTrue(quad.get(i).normal.equals(new Vector3f(side.stepX, 0, side.stepZ), 1e-5f));
            assertEquals(0xF000F0, quad.get(i).light);
        }
    }

    @Test
    void rendererSkipsEmptyAndMissesBadBytes() {
        // A painting set directly, with no image, draws nothing at all.
        server.level.m_7731_(FRONT, paintingState(SOUTH), 3);
        assertTrue(render(FRONT).isEmpty());

        server.level.m_7731_(FRONT, Blocks.f_50016_.m_49966_(), 3);
        // Only the first 40 bytes of the PNG are kept, so the stack still claims 32x16 but its
        // data cannot be decoded. The renderer then uses minecraft:missingno and registers no
        // texture.
        holdUploaded(32, 16, Arrays.copyOf(PNG, 40));
        hang(WALL, SOUTH);
        assertEquals("minecraft:missingno", render(FRONT).keySet().iterator().next().texture().toString());
        assertTrue(player.client.m_91097_().textures.isEmpty());
    }
}
