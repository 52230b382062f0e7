// Stand-in for Minecraft 1.21.11's Formatting (class_124): the colours and styles the mod uses.
package net.minecraft;

public enum class_124 {
    field_1054, field_1056, field_1060, field_1061, field_1075, field_1080
}
