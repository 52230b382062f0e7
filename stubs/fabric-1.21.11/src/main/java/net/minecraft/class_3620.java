// Stand-in for Minecraft 1.21.11's MapColor (class_3620).
package net.minecraft;

public record class_3620(int id, int color) {
    public static final class_3620 field_15979 = new class_3620(3, 0xC7C7C7);
}
