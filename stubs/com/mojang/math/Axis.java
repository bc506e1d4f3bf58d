// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

/** A unit axis; rotations about it are right-handed. */
public final class Axis {
    /** XN */
    public static final Axis f_252495_ = new Axis(-1.0F, 0.0F, 0.0F);
    /** XP */
    public static final Axis f_252529_ = new Axis(1.0F, 0.0F, 0.0F);
    /** YP */
    public static final Axis f_252436_ = new Axis(0.0F, 1.0F, 0.0F);

    private final float x, y, z;

    private Axis(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** rotationDegrees */
    public Quaternionf m_252977_(float degrees) {
        return new Quaternionf().rotationAxis((float) Math.toRadians(degrees), x, y, z);
    }
}
