// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * One explosion, made by Level.m_254849_. On the server it hurts and pushes entities within twice the radius
 * (damage and push fall off with distance and with how much of the entity blocks hide) and, unless the
 * interaction is NONE, removes blocks whose explosion resistance the blast overcomes.
 * The host reads the public fields (kept in Level.explosions).
 */
public class Explosion {
    public final Level level;
    @Nullable
    public final Entity source;
    public final double x;
    public final double y;
    public final double z;
    public final float radius;
    public final Level.ExplosionInteraction interaction;
    /** Entities hurt or pushed, with the damage given to living ones (0 for others). */
    public final List<Entity> hitEntities = new ArrayList<>();
    public final List<Float> damages = new ArrayList<>();
    public final List<BlockPos> destroyedBlocks = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius,
                     Level.ExplosionInteraction interaction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.interaction = interaction;
    }

    /** The entity credited with the explosion: a projectile's living owner, a living source itself. */
    @Nullable
    private Entity causingEntity() {
        if (source == null) return null;
        if (source instanceof LivingEntity) return source;
        if (source instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity owner) return owner;
        return null;
    }

    void explode() {
        Vec3 center = new Vec3(x, y, z);
        Entity causing = causingEntity();
        DamageSource damageSource = new DamageSource(
                causing != null && source != null ? "explosion.player" : "explosion", source, causing);

        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (Entity entity : level.m_45933_(source, box)) {
            double dx = entity.m_20185_() - x;
            double dy = entity.m_20186_() - y;
            double dz = entity.m_20189_() - z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double rel = dist / reach;
            if (rel > 1.0) continue;
            double impact = (1.0 - rel) * seenPercent(center, entity.m_20191_());
            float damage = 0.0F;
            if (entity instanceof LivingEntity living) {
                damage = (float) (int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
                living.m_6469_(damageSource, damage);
            }
            if (dist > 1.0E-4) {
                Vec3 push = entity.m_20184_().m_82520_(dx / dist * impact, dy / dist * impact, dz / dist * impact);
                entity.m_20256_(push);
            }
            hitEntities.add(entity);
            damages.add(damage);
        }

        if (interaction != Level.ExplosionInteraction.NONE) {
            for (BlockPos pos : level.blockPositionsWithin(x, y, z, radius * 1.3 / 0.75 + 1)) {
                BlockState state = level.m_8055_(pos);
                if (state.m_60795_()) continue;
                double bx = pos.m_123341_() + 0.5 - x;
                double by = pos.m_123342_() + 0.5 - y;
                double bz = pos.m_123343_() + 0.5 - z;
                double dist = Math.sqrt(bx * bx + by * by + bz * bz);
                // A ray's strength: radius * (0.7..1.3), minus 0.75 per block travelled and the block's resistance.
                double strength = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F)
                        - dist * 0.75 - (state.m_60734_().m_7325_() + 0.3F) * 0.3F;
                if (strength > 0) {
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    destroyedBlocks.add(pos);
                }
            }
        }
    }

    /** Share of sample points of the box (its 8 corners and centre) that see the centre without a block between. */
    private double seenPercent(Vec3 center, AABB box) {
        List<Vec3> points = new ArrayList<>();
        for (double px : new double[] {box.f_82288_, box.f_82291_}) {
            for (double py : new double[] {box.f_82289_, box.f_82292_}) {
                for (double pz : new double[] {box.f_82290_, box.f_82293_}) {
                    points.add(new Vec3(px, py, pz));
                }
            }
        }
        points.add(new Vec3((box.f_82288_ + box.f_82291_) / 2, (box.f_82289_ + box.f_82292_) / 2, (box.f_82290_ + box.f_82293_) / 2));
        int seen = 0;
        for (Vec3 point : points) {
            BlockHitResult hit = level.m_45547_(new ClipContext(point, center,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, source));
            if (hit.m_6662_() == HitResult.Type.MISS) seen++;
        }
        return (double) seen / points.size();
    }

    @Override
    public String toString() {
        return String.format("Explosion[%.2f, %.2f, %.2f r=%.1f %s by %s, hit %d, blocks %d]",
                x, y, z, radius, interaction, source, hitEntities.size(), destroyedBlocks.size());
    }
}
