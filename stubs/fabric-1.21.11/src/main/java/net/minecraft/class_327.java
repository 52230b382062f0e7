// Stand-in for Minecraft 1.21.11's TextRenderer (class_327).
package net.minecraft;

public class class_327 {
}
