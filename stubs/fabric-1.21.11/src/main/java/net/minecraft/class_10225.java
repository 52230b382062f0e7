// Stand-in for Minecraft 1.21.11's ScheduledTickView (class_10225).
package net.minecraft;

public interface class_10225 {
}
