package com.zentara.morepaintings;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ForgeLauncher;

import org.junit.jupiter.api.BeforeAll;

/** Loads 003's mod once, through the Forge launcher's own steps, before any test; each test has its own server. */
public abstract class ForgeTestBase {
    protected static final ResourceLocation PAINTING_ID = new ResourceLocation(MorePaintingsMod.MODID, "custom_painting");

    /**
     * A new server per test instance, so players and levels do not carry over between tests.
     */
    protected final MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void loadMod() {
        ForgeLauncher.load(MorePaintingsMod.class.getName());
    }

    /** A player joins holding a Custom Painting in that hand (one name per test: 003 keeps uploads by player). */
    protected ServerPlayer join(String name, InteractionHand hand) {
        ServerPlayer player = server.join(name);
        player.setItemInHand(hand, new ItemStack(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get()));
        // The tick sends the new stack to that player's client.
        server.tick();
        return player;
    }

    /** A PNG in quarters, red and green above, blue and white below; zero bytes follow up to size. */
    protected static byte[] png(int width, int height, int size) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < width * height; i++) {
            int x = i % width;
            int y = i / width;
            // Rows in the top half pick index 0 or 1 by x, the bottom half 2 or 3. For 32x16 at
            // x=20, y=3: 3*2/16*2 + 20*2/32 = 0 + 1, green; -1 is opaque white.
            image.setRGB(x, y, new int[] {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, -1}[y * 2 / height * 2 + x * 2 / width]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        // Pads with zero bytes up to size; a size at or below the encoded length keeps the PNG as
        // it is, so png(w, h, 0) gives the bare file.
        return Arrays.copyOf(out.toByteArray(), Math.max(size, out.size()));
    }
}
