// Stand-in for Minecraft 1.21.11's BlockSoundGroup (class_2498).
package net.minecraft;

public record class_2498(String name) {
    public static final class_2498 field_11543 = new class_2498("wool");
}
