// Stand-in for Minecraft 1.20.1's MapColor.
package net.minecraft.world.level.material;

public enum MapColor {
    f_283772_
}
