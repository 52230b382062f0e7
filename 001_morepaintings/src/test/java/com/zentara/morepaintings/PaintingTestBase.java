/*
 * Helpers build PNG bytes of any size, send an upload through MorePaintingsNetwork, give the
 * server player an uploaded painting and compare a stack's data with PNG. Subclasses rely on
 * joinServer setting serverPlayer and clientPlayer before each test body runs.
 */
package com.zentara.morepaintings;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zentara.morepaintings.network.MorePaintingsNetwork;
import com.zentara.morepaintings.network.UploadPaintingPacket;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.loader.FabricLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;

/** The mod loaded once through fabric.mod.json; each test gets a fresh server with a stone wall and a joined client. */
abstract class PaintingTestBase {
    static final class_1268 MAIN = class_1268.field_5808;
    static final class_1268 OFF = class_1268.field_5810;
    static final class_2338 WALL = new class_2338(0, 64, 0);
    static final class_2248 STONE = new class_2248(class_4970.class_2251.method_9637());
    /**
     * A blank 32x16 image; assertPainting compares against these exact bytes, so only uploads of
     * PNG pass it.
     */
    static final byte[] PNG = png(32, 16);

    static {
        try {
            FabricLauncher.launch();
        } catch (IOException | ReflectiveOperationException exception) {
            // Any launch failure surfaces as ExceptionInInitializerError the first time the class
            // loads.
            throw new ExceptionInInitializerError(exception);
        }
    }

    /**
     * These are instance fields, so JUnit's default per-test instances give each test a new
     * server.
     */
    final MinecraftServer server = new MinecraftServer();
    final class_310 client = class_310.method_1551();
    class_3222 serverPlayer;
    class_746 clientPlayer;

    @BeforeEach
    void joinServer() {
        server.world.method_8652(WALL, STONE.method_9564(), 3);
        // getPlayer looks Alex up by name, so the connect has to come first.
        client.connect(server, "Alex");
        serverPlayer = server.getPlayer("Alex");
        clientPlayer = client.field_1724;
    }

    static class_1799 painting() {
        return new class_1799(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get());
    }

    static byte[] png(int width, int height) {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // A new TYPE_INT_ARGB image is all zero pixels, so the bytes encode a fully
            // transparent image of the given size.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
            return out.toByteArray();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    static void send(boolean mainHand, String name, int width, int height, byte[] pngData) {
        MorePaintingsNetwork.sendToServer(new UploadPaintingPacket(mainHand, name, width, height, pngData));
    }

    /** The server player's main hand gets a Custom Painting, and the upload crosses to it. */
    class_1799 holdUploaded(String name, int width, int height, byte[] pngData) {
        serverPlayer.setStackInHand(MAIN, painting());
        send(true, name, width, height, pngData);
        // Returns whatever method_5998 gives for MAIN after the send, so callers see the stack as
        // the upload left it.
        return serverPlayer.method_5998(MAIN);
    }

    /** The stack carries PNG (32x16) under that name, which is also its custom name. */
    static void assertPainting(String name, class_1799 stack) {
        class_2487 tag = PaintingDataHelper.getTag(stack);
        // The stack name and the stored name must both equal name, with a size of 32x16; the list
        // form shows all four values on a mismatch.
        assertEquals(List.of(name, name, 32, 16), List.of(stack.getName().getString(), PaintingDataHelper.getImageName(tag),
                PaintingDataHelper.getImageWidth(tag), PaintingDataHelper.getImageHeight(tag)));
        assertArrayEquals(PNG, PaintingDataHelper.getImageBytes(tag));
    }
}
