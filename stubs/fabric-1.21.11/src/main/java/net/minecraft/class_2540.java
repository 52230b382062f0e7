// Stand-in for Minecraft 1.21.11's PacketByteBuf (class_2540): written by the sender, read from the bytes received.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Reads come only from the bytes given to the constructor, never from what this buffer writes;
     * the game's buffer can read back its own writes.
     */
    private final ByteBuffer in;

    public class_2540() {
        this(new byte[0]);
    }

    public class_2540(byte[] received) {
        in = ByteBuffer.wrap(received);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public class_2540 method_52964(boolean value) {
        out.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return in.get() != 0;
    }

    public class_2540 method_10804(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) {
            out.write(value & 0x7F | 0x80);
        }
        out.write(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = in.get();
            value |= (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public class_2540 method_10813(byte[] array) {
        method_10804(array.length);
        out.writeBytes(array);
        return this;
    }

    public byte[] method_10803(int maxSize) {
        int length = method_10816();
        if (length > maxSize) {
            throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxSize);
        }
        byte[] array = new byte[length];
        in.get(array);
        return array;
    }

    public class_2540 method_10788(String string, int maxLength) {
        if (string.length() > maxLength) {
            throw new IllegalStateException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        return method_10813(string.getBytes(StandardCharsets.UTF_8));
    }

    public String method_10800(int maxLength) {
        String string = new String(method_10803(maxLength * 3), StandardCharsets.UTF_8);
        if (string.length() > maxLength) {
            throw new IllegalStateException("The received string is longer than allowed (" + string.length() + " > " + maxLength + ")");
        }
        return string;
    }
}
