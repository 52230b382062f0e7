// Stand-in for Minecraft 1.21.11's NativeImageBackedTexture (class_1043): a texture made from an image.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    public final String name;
    public final class_1011 image;

    public class_1043(Supplier<String> nameSupplier, class_1011 image) {
        this.name = nameSupplier.get();
        this.image = image;
    }

    @Override
    public void close() {
        image.close();
    }
}
