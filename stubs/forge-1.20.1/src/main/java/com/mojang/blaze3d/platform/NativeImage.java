// Stand-in for Minecraft 1.20.1's NativeImage: PNGs decoded with javax.imageio.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private final int width;
    private final int height;
    private final int[] pixels; // ABGR, as the game packs them

    /**
     * The useCalloc flag is ignored here; the pixel array always starts zeroed.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage m_271751_(byte[] bytes) throws IOException {
        BufferedImage image = bytes.length < 8 || !Arrays.equals(bytes, 0, 8, PNG_SIGNATURE, 0, 8) ? null
                : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("Bad PNG Signature");
        }
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int i = 0; i < result.pixels.length; i++) {
            int argb = image.getRGB(i % result.width, i / result.width);
            result.pixels[i] = argb & 0xFF00FF00 | argb >> 16 & 0xFF | (argb & 0xFF) << 16;
        }
        return result;
    }

    public int m_84982_() {
        return width;
    }

    public int m_85084_() {
        return height;
    }

    public int m_84985_(int x, int y) {
        return pixels[y * width + x];
    }

    public void m_84988_(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    /**
     * Frees nothing here, and the image stays usable after closing, unlike the game, which
     * releases the native pixel memory on close.
     */
    @Override
    public void close() {
    }
}
