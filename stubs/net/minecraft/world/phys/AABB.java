// Stand-in for Minecraft: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(Vec3 corner1, Vec3 corner2) {
        this(corner1.x, corner1.y, corner1.z, corner2.x, corner2.y, corner2.z);
    }

    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public boolean contains(Vec3 point) {
        return point.x >= minX && point.x < maxX && point.y >= minY && point.y < maxY && point.z >= minZ && point.z < maxZ;
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY && minZ < other.maxZ && maxZ > other.minZ;
    }

    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        BlockHitResult hit = clip(this, from, to, null);
        return hit == null ? Optional.empty() : Optional.of(hit.getLocation());
    }

    /**
     * Slab test: the segment enters the box where the latest of the three entry fractions lies, on
     * the face of that axis. Null when the segment does not enter the box.
     */
    public static BlockHitResult clip(AABB box, Vec3 from, Vec3 to, BlockPos blockPos) {
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        double enter = 0.0D;
        double exit = 1.0D;
        Direction face = null;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9D) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return null;
                }
                continue;
            }
            double nearFraction = ((delta[axis] > 0 ? min[axis] : max[axis]) - start[axis]) / delta[axis];
            double farFraction = ((delta[axis] > 0 ? max[axis] : min[axis]) - start[axis]) / delta[axis];
            if (nearFraction > enter) {
                enter = nearFraction;
                face = faces[axis][delta[axis] > 0 ? 0 : 1];
            }
            exit = Math.min(exit, farFraction);
        }
        if (face == null || enter > exit) {
            return null;
        }
        return new BlockHitResult(new Vec3(from.x + delta[0] * enter, from.y + delta[1] * enter, from.z + delta[2] * enter), face, blockPos, false);
    }
}
