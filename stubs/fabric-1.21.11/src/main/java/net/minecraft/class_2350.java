// Stand-in for Minecraft 1.21.11's Direction (class_2350), with its Axis.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1), field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

    public final int dx;
    public final int dy;
    public final int dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    public class_2351 method_10166() {
        return dx != 0 ? class_2351.X : dy != 0 ? class_2351.Y : class_2351.Z;
    }

    public enum class_2351 {
        X, Y, Z;

        public boolean method_10179() {
            return this != Y;
        }
    }
}
