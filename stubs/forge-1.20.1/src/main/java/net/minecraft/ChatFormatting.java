// Stand-in for Minecraft 1.20.1's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    AQUA, GRAY, YELLOW, GREEN, RED, GOLD, ITALIC
}
