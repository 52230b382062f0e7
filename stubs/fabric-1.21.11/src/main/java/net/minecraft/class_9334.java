// Stand-in for Minecraft 1.21.11's DataComponentTypes (class_9334).
package net.minecraft;

/**
 * Only two component types exist here, while the real DataComponentTypes has many more.
 */
public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");

    private class_9334() {
    }
}
