// Stand-in for Minecraft 1.21.11's ModelCommandRenderer (class_11683), for its CrumblingOverlayCommand.
package net.minecraft;

public class class_11683 {
    public record class_11792(class_4587.class_4665 cameraMatricesEntry) {
    }
}
