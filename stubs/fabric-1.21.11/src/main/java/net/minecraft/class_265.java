// Stand-in for Minecraft 1.21.11's VoxelShape (class_265): one box, in block units.
package net.minecraft;

public record class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static final class_265 FULL_CUBE = new class_265(0, 0, 0, 1, 1, 1);

    public boolean isFullSquare(class_2350 side) {
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        int axis = side.method_10166().ordinal();
        for (int i = 0; i < 3; i++) {
            if (i != axis && (min[i] > 0 || max[i] < 1)) {
                return false;
            }
        }
        return side.dx + side.dy + side.dz > 0 ? max[axis] >= 1 : min[axis] <= 0;
    }
}
