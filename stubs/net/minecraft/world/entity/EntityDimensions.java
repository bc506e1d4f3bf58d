// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

/** Width and height of an entity's box. */
public class EntityDimensions {
    /** width */
    public final float f_20377_;
    /** height */
    public final float f_20378_;
    /** fixed */
    public final boolean f_20379_;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    /** scalable */
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    /** fixed */
    public static EntityDimensions m_20398_(float width, float height) {
        return new EntityDimensions(width, height, true);
    }

    /** makeBoundingBox: centred on x/z, from y up. */
    public AABB m_20384_(double x, double y, double z) {
        double half = f_20377_ / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + f_20378_, z + half);
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + f_20377_ + ", h=" + f_20378_ + ", fixed=" + f_20379_;
    }
}
