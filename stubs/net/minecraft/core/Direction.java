// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.core;

/** The six block faces. */
public enum Direction {
    DOWN(Axis.Y, 0, -1, 0),
    UP(Axis.Y, 0, 1, 0),
    NORTH(Axis.Z, 0, 0, -1),
    SOUTH(Axis.Z, 0, 0, 1),
    WEST(Axis.X, -1, 0, 0),
    EAST(Axis.X, 1, 0, 0);

    private final Axis axis;
    private final Vec3i normal;

    Direction(Axis axis, int x, int y, int z) {
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    /** getAxis */
    public Axis m_122434_() {
        return axis;
    }

    /** getNormal */
    public Vec3i m_122436_() {
        return normal;
    }

    public enum Axis {
        X, Y, Z
    }
}
