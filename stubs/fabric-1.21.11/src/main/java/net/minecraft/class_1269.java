// Stand-in for Minecraft 1.21.11's ActionResult (class_1269).
package net.minecraft;

public interface class_1269 {
    class_9860 field_5812 = new class_9860();
    class_9860 field_52422 = new class_9860();
    class_9857 field_5814 = new class_9857();

    /**
     * Empty here, unlike the game's success result, which carries a swing source and item context.
     */
    final class class_9860 implements class_1269 {
    }

    final class class_9857 implements class_1269 {
    }
}
