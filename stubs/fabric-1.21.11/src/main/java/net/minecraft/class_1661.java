// Stand-in for Minecraft 1.21.11's PlayerInventory (class_1661).
package net.minecraft;

public class class_1661 {
    public class_1799 selected = class_1799.empty();
    public class_1799 offHand = class_1799.empty();
    public int changeCount;

    public void method_5431() {
        changeCount++;
    }
}
