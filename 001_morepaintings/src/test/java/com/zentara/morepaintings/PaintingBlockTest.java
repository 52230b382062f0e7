/*
 * Drives the painting block through a server and a joined client. It covers placing uploaded items
 * against the stone WALL, the refusals with their chat messages, the outline and support checks,
 * drops when the block is broken or loses its wall, how block entity data is saved and reaches
 * clients, and what the renderer submits. Most tests start with holdUploaded, which puts a 32x16
 * PNG named sunset in the main hand. They then use the item on a side of WALL, so the painting
 * lands in that neighbouring cell; FRONT is the cell the SOUTH side fills.
 */
package com.zentara.morepaintings;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1043;
import net.minecraft.class_11659;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_4588;
import net.minecraft.class_9334;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class PaintingBlockTest extends PaintingTestBase {
    private static final class_2350 NORTH = class_2350.field_11043;
    private static final class_2350 SOUTH = class_2350.field_11035;
    private static final class_2350 WEST = class_2350.field_11039;
    private static final class_2350 EAST = class_2350.field_11034;
    private static final class_2338 FRONT = WALL.method_10093(SOUTH);

    /**
     * Gives the registered block's default state with only FACING changed; it is used to compare
     * placed states and to set blocks directly with no painting data.
     */
    private static class_2680 paintingState(class_2350 facing) {
        return MorePaintingsMod.CUSTOM_PAINTING_BLOCK.get().method_9564().method_11657(CustomPaintingBlock.FACING, facing);
    }

    /** The painting there holds PNG (32x16) named sunset. */
    private static void assertBlockEntity(class_1937 level, class_2338 pos) {
        CustomPaintingBlockEntity blockEntity = assertInstanceOf(CustomPaintingBlockEntity.class, level.method_8321(pos));
        assertEquals(List.of("sunset", 32, 16), List.of(blockEntity.getImageName(), blockEntity.getImageWidth(), blockEntity.getImageHeight()));
        assertArrayEquals(PNG, blockEntity.getPngData());
    }

    @Test
    void usingAnUploadedPaintingOnAWallSideHangsIt() {
        class_1799 stack = holdUploaded("sunset", 32, 16, PNG);
        assertSame(class_1269.field_52422, serverPlayer.useOn(MAIN, WALL, SOUTH));
        assertEquals(paintingState(SOUTH), server.world.method_8320(FRONT));
        assertBlockEntity(server.world, FRONT);
        // The one-item stack is used up by a successful placement.
        assertEquals(0, stack.getCount());

        // With method_31549().field_7477 set to true, the same use keeps the count at 1, and the
        // EAST side gives an EAST-facing painting in WALL's east neighbour.
        serverPlayer.method_31549().field_7477 = true;
        stack = holdUploaded("sunset", 32, 16, PNG);
        serverPlayer.useOn(MAIN, WALL, EAST);
        assertEquals(paintingState(EAST), server.world.method_8320(WALL.method_10093(EAST)));
        assertEquals(1, stack.getCount());
    }

    @Test
    void placingRefusesFloorsCeilingsEmptyItemsWeakWallsAndTakenSpots() {
        class_1799 stack = holdUploaded("sunset", 32, 16, PNG);
        // Face field_11036 is refused with the wall-side message even though the stack holds an
        // upload.
        assertSame(class_1269.field_5814, serverPlayer.useOn(MAIN, WALL, class_2350.field_11036));
        assertEquals("Place this on a wall side.", serverPlayer.lastMessage.getString());
        serverPlayer.setStackInHand(MAIN, painting());
        assertSame(class_1269.field_5814, serverPlayer.useOn(MAIN, WALL, SOUTH));
        assertEquals("Right-click first to upload a PNG.", serverPlayer.lastMessage.getString());

        serverPlayer.setStackInHand(MAIN, stack);
        serverPlayer.useOn(MAIN, WALL, SOUTH);
        stack = holdUploaded("sunset", 32, 16, PNG);
        // Once a painting hangs at FRONT, using FRONT's EAST face targets the painting block
        // itself, which gives the cannot-hold message.
        assertSame(class_1269.field_5814, serverPlayer.useOn(MAIN, FRONT, EAST));
        assertEquals("That wall cannot hold a painting here.", serverPlayer.lastMessage.getString());
        // Clearing lastMessage first lets assertNull prove that an occupied FRONT is refused
        // silently.
        serverPlayer.lastMessage = null;
        assertSame(class_1269.field_5814, serverPlayer.useOn(MAIN, WALL, SOUTH));
        assertNull(serverPlayer.lastMessage);
        assertEquals(1, stack.getCount());
        // No refusal placed anything: the stack still counts 1 and FRONT's EAST neighbour is still
        // air.
        assertTrue(server.world.method_8320(FRONT.method_10093(EAST)).isAir());
    }

    @Test
    void paintingBlockIsThinNeedsItsWallAndDropsItsPngWhenBroken() {
        // Each expected outline is a slab 1/16 thick that spans the whole block on the other two
        // axes, e.g. NORTH covers z from 15/16 to 1 and EAST covers x from 0 to 1/16.
        Map<class_2350, class_265> outlines = Map.of(NORTH, new class_265(0, 0, 15 / 16.0, 1, 1, 1), SOUTH, new class_265(0, 0, 0, 1, 1, 1 / 16.0),
                WEST, new class_265(15 / 16.0, 0, 0, 1, 1, 1), EAST, new class_265(0, 0, 0, 1 / 16.0, 1, 1));
        outlines.forEach((facing, outline) -> assertEquals(outline, paintingState(facing).getOutlineShape(server.world, FRONT)));
        // method_26184 is true for SOUTH at FRONT, beside the stone WALL, and false for NORTH at
        // the same spot, where only the facing differs.
        assertTrue(paintingState(SOUTH).method_26184(server.world, FRONT));
        assertFalse(paintingState(NORTH).method_26184(server.world, FRONT));

        holdUploaded("sunset", 32, 16, PNG);
        serverPlayer.useOn(MAIN, WALL, SOUTH);
        serverPlayer.breakBlock(FRONT);
        assertTrue(server.world.method_8320(FRONT).isAir());
        // Breaking a hung painting leaves air and drops a stack carrying the PNG, with its name as
        // the stack name.
        assertPainting("sunset", server.world.drops.get(0));

        // A state set directly has no upload, so breaking it must drop a plain item with no
        // painting data and no field_49631 component.
        server.world.method_8652(FRONT, paintingState(SOUTH), 3);
        serverPlayer.breakBlock(FRONT);
        class_1799 plain = server.world.drops.get(1);
        assertTrue(plain.method_31574(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get()));
        assertFalse(PaintingDataHelper.hasPaintingData(plain));
        assertNull(plain.get(class_9334.field_49631));

        server.world.method_8652(FRONT, paintingState(SOUTH), 3);
        // Removing WALL also removes the painting, yet the drop count stays at 2, so losing
        // support adds no drop.
        server.world.method_8652(WALL, class_2246.field_10124.method_9564(), 3);
        assertTrue(server.world.method_8320(FRONT).isAir());
        assertEquals(2, server.world.drops.size());
    }

    @Test
    void blockEntityDataIsSavedAndReachesClientsThroughUpdatesAndChunkData() {
        holdUploaded("sunset", 32, 16, PNG);
        serverPlayer.useOn(MAIN, WALL, SOUTH);
        assertBlockEntity(client.world, FRONT);

        // Save and load round trip: a separate world gets the state with flag 16, and its block
        // entity loads what the server's entity saved.
        class_1937 reloaded = new class_1937(false);
        reloaded.method_8652(FRONT, paintingState(SOUTH), 16);
        reloaded.method_8321(FRONT).load(server.world.method_8321(FRONT).save());
        assertBlockEntity(reloaded, FRONT);

        // Connecting again as Sam must deliver the painting data to the client a second time.
        client.connect(server, "Sam");
        assertBlockEntity(client.world, FRONT);
    }

    @Test
    void rendererDrawsOneQuadTurnedOutOfTheWallAndSizedToTheImage() {
        // field_7477 keeps the stack, so one upload hangs paintings on all four sides of WALL; a
        // second stone block holds a 1x64 image to test a tall shape.
        serverPlayer.method_31549().field_7477 = true;
        holdUploaded("sunset", 32, 16, PNG);
        List<class_2350> sides = List.of(NORTH, SOUTH, EAST, WEST);
        sides.forEach(side -> serverPlayer.useOn(MAIN, WALL, side));
        class_2338 tallWall = new class_2338(10, 64, 0);
        server.world.method_8652(tallWall, STONE.method_9564(), 3);
        holdUploaded("tower", 1, 64, png(1, 64));
        serverPlayer.useOn(MAIN, tallWall, SOUTH);

        class_11659 queue = new class_11659();
        client.render(queue);
        class_11659 again = new class_11659();
        client.render(again);
        // Five paintings give five submits, and the second render must reuse the same texture
        // object for each painting.
        assertEquals(5, queue.submits.size());
        for (int i = 0; i < 5; i++) {
            class_11659.Submit submit = queue.submits.get(i);
            class_1043 texture = assertInstanceOf(class_1043.class, client.method_1531().get(submit.layer().texture()));
            assertSame(texture, client.method_1531().get(again.submits.get(i).layer().texture()));
            List<class_4588.Vertex> quad = submit.consumer().vertices;
            // Averaging diagonal corners 0 and 2 gives the quad's centre, which floors to the cell
            // that holds the painting.
            Vector3f centre = quad.get(0).pos.add(quad.get(2).pos, new Vector3f()).mul(0.5f);
            class_2338 pos = new class_2338((int) Math.floor(centre.x), (int) Math.floor(centre.y), (int) Math.floor(centre.z));
            boolean tall = pos.equals(tallWall.method_10093(SOUTH));
            // The tower is the only painting not beside WALL, and it faces SOUTH, hence the
            // fallback.
            class_2350 facing = sides.stream().filter(side -> WALL.method_10093(side).equals(pos)).findFirst().orElse(SOUTH);
            assertEquals(tall ? 1 : 32, texture.image.method_4307());
            // Half extents: 32x16 keeps its 2:1 ratio as 0.49 by 0.245, while the 1x64 tower is
            // 0.49 high but 0.08 wide.
            float halfWidth = tall ? 0.08f : 0.49f;
            float halfHeight = tall ? 0.49f : 0.245f;
            // Expected pose: the cell centre, turned toward the facing, then moved 0.495 along
            // local z, so the quad lies 0.005 from one face of the cell.
            Matrix4f pose = new Matrix4f().translate(pos.x() + 0.5f, pos.y() + 0.5f, pos.z() + 0.5f)
                    .rotateTowards(facing.dx, 0, facing.dz, 0, 1, 0).translate(0, 0, -0.495f);
            // Corners run top-left, bottom-left, bottom-right, top-right in the quad's own x and
            // y.
            float[][] corners = {{-halfWidth, halfHeight}, {-halfWidth, -halfHeight}, {halfWidth, -halfHeight}, {halfWidth, halfHeight}};
            assertEquals(4, quad.size());
            for (int corner = 0; corner < 4; corner++) {
                Vector3f expected = pose.transformPosition(new Vector3f(corners[corner][0], corners[corner][1], 0));
                assertTrue(expected.equals(quad.get(corner).pos, 1e-5f), pos + " " + quad.get(corner).pos);
                assertTrue(quad.get(corner).normal.equals(new Vector3f(facing.dx, 0, facing.dz), 1e-5f));
            }
        }
    }

    @Test
    void rendererDrawsNothingForAnEmptyPaintingAndTheMissingTextureForBadBytes() {
        // A painting placed by state alone has no image, so nothing is submitted.
        server.world.method_8652(FRONT, paintingState(SOUTH), 3);
        class_11659 queue = new class_11659();
        client.render(queue);
        assertTrue(queue.submits.isEmpty());

        server.world.method_8652(FRONT, class_2246.field_10124.method_9564(), 3);
        // The 40-byte prefix is still accepted and hung by the server but cannot be decoded, so
        // the renderer falls back to missingno; reusing queue works because it stayed empty.
        holdUploaded("broken", 32, 16, Arrays.copyOf(PNG, 40));
        serverPlayer.useOn(MAIN, WALL, SOUTH);
        client.render(queue);
        assertEquals("minecraft:missingno", queue.submits.get(0).layer().texture().toString());
    }
}
