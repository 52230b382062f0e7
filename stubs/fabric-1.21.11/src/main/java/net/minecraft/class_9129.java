// Stand-in for Minecraft 1.21.11's RegistryByteBuf (class_9129).
package net.minecraft;

public class class_9129 extends class_2540 {
    public class_9129() {
    }

    public class_9129(byte[] data) {
        super(data);
    }
}
