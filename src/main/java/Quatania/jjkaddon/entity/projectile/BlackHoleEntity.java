/*
 * A floating jujutsu projectile that lives for DURATION ticks and, on each server-side tick, drags
 * entities toward itself, damages living ones and tears up terrain. Each tick pullEverything first
 * sets a fixed-speed motion toward the center for entities in a 70-block cube, then hurtNearby
 * damages living entities within 20 blocks and ends arrows and falling blocks there. Every other
 * tick, breakBlocks clears destroyable positions inside the m_20191_ box and pullBlocks turns
 * random blocks within 56 blocks into falling blocks. The pull then carries those falling blocks
 * inward until hurtNearby ends them.
 */
package Quatania.jjkaddon.entity.projectile;

import Quatania.jjkaddon.registry.AddonAbilities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.entity.projectile.base.JujutsuProjectile;
import radon.jujutsu_kaisen.util.HelperMethods;

public class BlackHoleEntity extends JujutsuProjectile {
    /**
     * Lifetime in ticks, compared against getTime() at the top of each tick.
     */
    private static final int DURATION = 200;
    /**
     * Half-width of the cube searched by pullEverything; 80% of it (56) bounds pullBlocks, and
     * breakBlocks uses it as its distance cap.
     */
    private static final float PULL_RADIUS = 70.0f;
    /**
     * Half-width of the damage cube and the cut-off distance in hurtNearby; the cube's corners
     * reach about 34.6 blocks, so the distance check trims them.
     */
    private static final float DAMAGE_RADIUS = 20.0f;
    /**
     * Scaled by a falloff between 1.5 and 2.5, so a hit deals 90 at 20 blocks and up to 150 at the
     * center.
     */
    private static final float MAX_DAMAGE = 60.0f;
    /**
     * The owner takes a quarter, e.g. 150 becomes 37.5 at the center.
     */
    private static final float OWNER_DAMAGE_MULTIPLIER = 0.25f;
    private static final int DAMAGE_INTERVAL = 10;

    /**
     * Starts at 10 so the very first server tick already does the block work.
     */
    int ticksSinceBlockBreak = 10;
    private int damageCooldown = 0;

    public BlackHoleEntity(EntityType<? extends BlackHoleEntity> type, Level level) {
        super(type, level);
        // No gravity, the black hole floats in place
        this.m_20242_(true);
    }

    public BlackHoleEntity(EntityType<? extends BlackHoleEntity> type, Level level, LivingEntity owner) {
        super(type, level, owner);
    }

    public boolean canDeflect() {
        return false;
    }

    // ------------------------------------------------------------------
    // Pull entities toward center
    // ------------------------------------------------------------------

    private void pullEverything() {
        // Cube of half-width 70 built from m_20185_, m_20186_ and m_20189_; no distance cap
        // follows, so entities in the corners, about 121 blocks away, are pulled too.
        AABB box = new AABB(
                m_20185_() - PULL_RADIUS, m_20186_() - PULL_RADIUS, m_20189_() - PULL_RADIUS,
                m_20185_() + PULL_RADIUS, m_20186_() + PULL_RADIUS, m_20189_() + PULL_RADIUS
        );
        Vec3 center = m_20182_();

        for (Entity entity : m_9236_().m_45933_(this, box)) {
            double dist = center.m_82554_(entity.m_20182_());
            if (dist < 0.5) continue; // already inside — let it sit
            // The target point is raised by half of m_20206_, and the vector from it to the center
            // is normalized, so each entity gets the same speed of 0.4 whatever its distance.
            Vec3 dir = center.m_82492_(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0, entity.m_20189_()).m_82541_();

            entity.m_20256_(dir.m_82490_(0.4));
            entity.f_19864_ = true;
        }
    }

    // ------------------------------------------------------------------
    // AoE damage to nearby LivingEntities; arrows and falling blocks are consumed
    // ------------------------------------------------------------------

    private void hurtNearby() {
        AABB box = new AABB(
                m_20185_() - DAMAGE_RADIUS, m_20186_() - DAMAGE_RADIUS, m_20189_() - DAMAGE_RADIUS,
                m_20185_() + DAMAGE_RADIUS, m_20186_() + DAMAGE_RADIUS, m_20189_() + DAMAGE_RADIUS
        );

        for (Entity entity : m_9236_().m_45933_(this, box)) {
            // Falling blocks spawned by pullBlocks end up here once the pull brings them within 20
            // blocks, so they are ended instead of landing.
            if(entity instanceof AbstractArrow || entity instanceof FallingBlockEntity){
                entity.m_146870_();
                continue;
            }
            if (!(entity instanceof LivingEntity living)) continue;
            // Integer division in the amplifier: distance 4 gives 5, distance 15 gives 1, anything
            // past 20 gives 0, and below 1.5 the max keeps the divisor at 1, giving 20.
            double dist = this.m_20270_(living);
            // Effect amplifier grows the closer the target is
            int amplifier = 20 / Math.max(1, Math.round(this.m_20270_(living)));

            // Trims the cube to a sphere of radius 20.
            if (dist > DAMAGE_RADIUS) continue;

            // Distance 10 gives 2.0, so 120 damage before the owner multiplier.
            float falloff = (float) (2.5 - (dist / DAMAGE_RADIUS));
            float damage = MAX_DAMAGE * falloff;
            if (living == this.m_19749_()) damage *= OWNER_DAMAGE_MULTIPLIER;

            if (damage > 0) {
                // An owner that is not a LivingEntity is passed to the damage source as null.
                LivingEntity owner = this.m_19749_() instanceof LivingEntity l ? l : null;
                living.m_6469_(JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.BLACKHOLE.get()), damage);

                // Both effects last 10 ticks but are applied again on every tick the target stays
                // in range, since hurtNearby runs each server tick.
                living.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 10, amplifier));
                living.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 10, amplifier));
            }
        }
    }

    // ------------------------------------------------------------------
    // Destroy blocks in AoE
    // ------------------------------------------------------------------

    private void breakBlocks() {
        LivingEntity owner = this.m_19749_() instanceof LivingEntity l ? l : null;
        // The area comes from m_20191_, not from a radius around the entity.
        AABB box = this.m_20191_();
        Vec3 center = box.m_82399_();

        // The casts truncate toward zero, so a minimum of -3.5 starts the loop at -3 while 3.5
        // starts at 3.
        for (int x = (int) box.f_82288_; x <= box.f_82291_; x++) {
            for (int y = (int) box.f_82289_; y <= box.f_82292_; y++) {
                for (int z = (int) box.f_82290_; z <= box.f_82293_; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    double dist = Math.sqrt(Math.pow(x - center.f_82479_, 2) + Math.pow(y - center.f_82480_, 2) + Math.pow(z - center.f_82481_, 2));
                    // Only positions more than 70 from the box center are skipped here.
                    if (dist <= PULL_RADIUS) {
                        // Positions that isDestroyable rejects for this owner are left intact.
                        if (!HelperMethods.isDestroyable(this.m_9236_(), owner, pos)) continue;
                        this.m_9236_().m_7471_(pos, false);
                    }
                }
            }
        }
    }

    private void pullBlocks() {
        LivingEntity owner = this.m_19749_() instanceof LivingEntity l ? l : null;
        float pullRadius = PULL_RADIUS * 0.8f;
        AABB box = new AABB(
                m_20185_() - pullRadius, m_20186_() - pullRadius, m_20189_() - pullRadius,
                m_20185_() + pullRadius, m_20186_() + pullRadius, m_20189_() + pullRadius
        );
        Vec3 center = box.m_82399_();
        // The cube spans about 113 positions per axis, roughly 1.44 million in all.
        for (int x = (int) box.f_82288_; x <= box.f_82291_; x++) {
            for (int y = (int) box.f_82289_; y <= box.f_82292_; y++) {
                for (int z = (int) box.f_82290_; z <= box.f_82293_; z++) {
                    // The bound is round(56 * 2 * 20) = 2240, so each position has a 1-in-2240
                    // chance, about 644 candidates per call; rolling first spares the square root
                    // for all the rest.
                    if (this.f_19796_.m_188503_(Math.round(pullRadius * 2 * 20)) == 0) {
                        BlockPos pos = new BlockPos(x, y, z);
                        // Read before removal, so the falling block copies the block as it was.
                        BlockState state = this.m_9236_().m_8055_(pos);
                        double dist = Math.sqrt(Math.pow(x - center.f_82479_, 2) + Math.pow(y - center.f_82480_, 2) + Math.pow(z - center.f_82481_, 2));
                        if (dist <= pullRadius) {
                            if (!HelperMethods.isDestroyable(this.m_9236_(), owner, pos)) continue;
                            // A falling block is made only when m_7471_ returns true.
                            if (this.m_9236_().m_7471_(pos, false)) {
                                FallingBlockEntity fb = FallingBlockEntity.m_201971_(this.m_9236_(), pos, state);
                                fb.f_31942_ = 1;
                                // The cast is reached only when f_46443_ is false, because m_8119_
                                // returns before calling pullBlocks otherwise.
                                if(((ServerLevel)this.m_9236_()).m_8791_(fb.m_20148_()) == null) {
                                    this.m_9236_().m_7967_(fb);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Entity setup
    // ------------------------------------------------------------------

    public @NotNull EntityDimensions m_6972_(@NotNull Pose pose) {
        // Fixed 10 by 10 size for every pose.
        return EntityDimensions.m_20395_(10.0f, 10.0f);
    }

    // ------------------------------------------------------------------
    // Tick logic
    // ------------------------------------------------------------------

    @Override
    public void m_8119_() {
        // The super tick runs first, so getTime() is read after it.
        super.m_8119_();

        // Once the lifetime is reached, the entity is ended and nothing else runs this tick.
        if (getTime() >= DURATION) {
            this.m_146870_();
            return;
        }

        // The pulls, damage and block work below happen only when f_46443_ is false.
        if (m_9236_().f_46443_) return;

        pullEverything();
        hurtNearby();

        // With the reset to 0 and the increment below, the block work alternates: run, skip, run,
        // and so on.
        if(ticksSinceBlockBreak >= 1){
            breakBlocks();
            pullBlocks();
            ticksSinceBlockBreak = 0;
        }
        else{
            ticksSinceBlockBreak++;
        }
    }
}
