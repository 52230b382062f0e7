// Stand-in for Minecraft 1.21.11's TooltipDisplayComponent (class_10712).
package net.minecraft;

public interface class_10712 {
}
