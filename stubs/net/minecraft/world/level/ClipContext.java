// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A ray from one point to another, for Level.m_45547_ (clip). */
public class ClipContext {
    final Vec3 from;
    final Vec3 to;
    final Block block;
    @Nullable
    final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.entity = entity;
    }

    /** Which block states stop the ray. */
    public enum Block {
        /** States with a collision shape (not air, not no-collision blocks such as light). */
        COLLIDER;

        boolean stops(BlockState state) {
            return state.collides();
        }
    }

    /** Which fluids stop the ray; the stand-in has no fluids. */
    public enum Fluid {
        NONE
    }
}
