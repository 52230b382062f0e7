// Stand-in for Minecraft 1.20.1's VoxelShape.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

/**
 * A single box, where Minecraft's shape can join many boxes.
 */
public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static final VoxelShape EMPTY = new VoxelShape(0, 0, 0, 0, 0, 0);

    /** Whether the shape fills the whole square of that face of the block, as a sturdy face does. */
    public boolean coversFace(Direction face) {
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        int axis = face.m_122434_().ordinal();
        for (int other = 0; other < 3; other++) {
            if (other != axis && (min[other] > 0 || max[other] < 1)) {
                return false;
            }
        }
        return face.stepX + face.stepY + face.stepZ > 0 ? max[axis] >= 1 : min[axis] <= 0;
    }
}
