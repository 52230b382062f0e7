// Stand-in for Minecraft 1.21.11's AbstractTexture (class_1044).
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    /**
     * Frees nothing here; the game's texture releases its GPU memory on close.
     */
    @Override
    public void close() {
    }
}
