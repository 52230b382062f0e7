// Stand-in for Minecraft 1.21.11's WriteView (class_11372).
package net.minecraft;

public interface class_11372 {
    void method_71465(String key, int value);

    void method_71469(String key, String value);
}
