// Stand-in for Minecraft 1.21.11's ScreenHandler (class_1703).
package net.minecraft;

public class class_1703 {
    public void method_7623() {
        // The stand-in keeps no client copy of container slots to bring up to date.
    }
}
