// Stand-in for Minecraft 1.21.11's ReadView (class_11368).
package net.minecraft;

public interface class_11368 {
    int method_71424(String key, int fallback);

    String method_71428(String key, String fallback);
}
