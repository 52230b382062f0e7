/*
 * Helpers build PNG bytes, have Alex's client send an upload, put an uploaded painting in her main
 * hand and compare a stack's stored data with PNG. FRONT is WALL's neighbour one step SOUTH.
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
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ForgeLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod once, through the Forge launcher's own steps; each test gets a fresh server with a stone wall and Alex joined. */
public abstract class ForgeTestBase {
    protected static final ResourceLocation PAINTING_ID = new ResourceLocation(MorePaintingsMod.MODID, "custom_painting");
    protected static final BlockPos WALL = new BlockPos(0, 64, 0);
    protected static final BlockPos FRONT = WALL.m_121945_(Direction.SOUTH);
    protected static final byte[] PNG = png(32, 16);

    protected final MinecraftServer server = new MinecraftServer();
    protected ServerPlayer player;

    @BeforeAll
    static void loadMod() {
        // As a @BeforeAll method in the base class, it runs before the first test of each
        // subclass.
        ForgeLauncher.load(MorePaintingsMod.class.getName());
    }

    @BeforeEach
    void joinServer() {
        server.level.m_7731_(WALL, Blocks.STONE.m_49966_(), 3);
        player = server.join("Alex");
    }

    protected static ItemStack painting() {
        return new ItemStack(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get());
    }

    protected static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
        } catch (IOException exception) {
            // IllegalStateException is unchecked, which lets png be called from the PNG field
            // initializer.
            throw new IllegalStateException(exception);
        }
        return out.toByteArray();
    }

    /** Alex's client sends the upload of "Sea Cliff.png" for her main hand. */
    protected void send(int width, int height, byte[] pngData) {
        // The send runs inside player.client.run, so it leaves from Alex's client, and the file
        // name is always "Sea Cliff.png".
        player.client.run(() -> MorePaintingsNetwork.sendToServer(new UploadPaintingPacket(true, "Sea Cliff.png", width, height, pngData)));
    }

    /** Alex's main hand gets a Custom Painting and her upload crosses to the server. */
    protected ItemStack holdUploaded(int width, int height, byte[] pngData) {
        player.setItemInHand(InteractionHand.MAIN_HAND, painting());
        send(width, height, pngData);
        // Returns what m_21120_ gives for the main hand after the send, so callers see the stack
        // as the upload left it.
        return player.m_21120_(InteractionHand.MAIN_HAND);
    }

    /** The stack carries PNG (32x16) under that name, which is also its hover name. */
    protected static void assertPainting(String name, ItemStack stack) {
        // Reads the stack's tag through m_41783_ and checks the hover name, stored name and size
        // together before comparing the bytes with PNG.
        CompoundTag tag = stack.m_41783_();
        assertEquals(List.of(name, name, 32, 16), List.of(stack.getHoverName().getString(), PaintingDataHelper.getImageName(tag),
                PaintingDataHelper.getImageWidth(tag), PaintingDataHelper.getImageHeight(tag)));
        assertArrayEquals(PNG, PaintingDataHelper.getImageBytes(tag));
    }
}
