// Stand-in for Minecraft 1.21.11's BlockEntityRendererFactory (class_5614).
package net.minecraft;

public interface class_5614<T extends class_2586, S extends class_11954> {
    class_827<T, S> create(class_5615 context);

    record class_5615() {
    }
}
