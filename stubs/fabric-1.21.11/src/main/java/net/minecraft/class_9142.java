// Stand-in for Minecraft 1.21.11's PacketEncoder (class_9142).
package net.minecraft;

public interface class_9142<O, T> {
    void encode(O buf, T value);
}
