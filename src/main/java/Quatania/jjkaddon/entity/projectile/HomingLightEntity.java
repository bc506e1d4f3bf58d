/*
 * A homing jujutsu projectile. It first rises straight up from the owner's eye line until it has
 * climbed LAUNCH_HEIGHT blocks. After that, each server tick it steers toward the middle of its
 * target's body. The target is kept as a UUID plus a cached entity, and launch height, health and
 * target UUID go into saved data. The projectile can be attacked, and it is discarded when its
 * health runs out, when its target is missing, dead or removed, after MAX_LIFETIME ticks of age,
 * or on impact. On impact it damages a struck entity, bursts and plays spark sounds.
 */
package Quatania.jjkaddon.entity.projectile;

import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

import radon.jujutsu_kaisen.ExplosionHandler;
import radon.jujutsu_kaisen.client.particle.CursedEnergyParticle;
import radon.jujutsu_kaisen.client.particle.LightningParticle;
import radon.jujutsu_kaisen.client.particle.ParticleColors;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.entity.projectile.base.JujutsuProjectile;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.EntityUtil;
import radon.jujutsu_kaisen.util.HelperMethods;

public class HomingLightEntity extends JujutsuProjectile {
    /**
     * Blocks the shot must climb above launchY before it begins homing.
     */
    private static final double LAUNCH_HEIGHT = 10.0;
    private static final double LAUNCH_SPEED = 1;
    /**
     * Homing velocity is a unit direction times this value, so it moves 2 blocks per tick toward
     * the target.
     */
    private static final double HOMING_SPEED = 2;
    private static final int MAX_LIFETIME = 10 * 20; // 10 seconds
    private static final float DAMAGE = 6.0F;
    private static final float EXPLOSION_RADIUS = 2.0F;
    private static final float EXPLOSION_DAMAGE_FRACTION = 0.5F;
    /**
     * Damage the shot can absorb from non-owner sources before it breaks.
     */
    private static final float MAX_HEALTH = 50.0F;

    private float health = MAX_HEALTH;
    /**
     * Y position recorded at spawn, used as the baseline for the climb check.
     */
    private double launchY;
    /**
     * Latched flag: once set it is never cleared.
     */
    private boolean launched;
    @Nullable
    private UUID targetUUID;
    @Nullable
    private LivingEntity cachedTarget;

    public HomingLightEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public HomingLightEntity(LivingEntity owner, float power, LivingEntity target) {
        super(AddonEntities.HOMINGLIGHTENTITY.get(), owner.m_9236_(), owner, power);
        this.setTarget(target);

        this.m_6034_(owner.m_20185_(), owner.m_20188_() - this.m_20206_() / 2, owner.m_20189_());

        // Recorded after positioning, so the climb is measured from the eye-line spawn height.
        launchY = this.m_20186_();

        // Starts moving straight up at one block per tick and faces upward.
        this.m_20334_(0, LAUNCH_SPEED, 0);
        EntityUtil.rotation(this, new Vec3(0, 1, 0));
    }

    public void setTarget(@Nullable LivingEntity target) {
        // A null target leaves any existing target in place.
        if (target != null) {
            this.targetUUID = target.m_20148_();
            this.cachedTarget = target;
        }
    }

    @Nullable
    public LivingEntity getTarget() {
        // A cached entity that hasn't been removed is returned directly. Otherwise the server
        // looks the UUID up, and a missing or non-living result clears the cache to null. On the
        // client with no usable cache this returns null.
        if (this.cachedTarget != null && !cachedTarget.m_213877_()) {
            return this.cachedTarget;
        } else if (this.targetUUID != null && this.m_9236_() instanceof ServerLevel server) {
            Entity entity = server.m_8791_(this.targetUUID);
            this.cachedTarget = entity instanceof LivingEntity living ? living : null;
            return this.cachedTarget;
        }
        return null;
    }

    private boolean hasFinishedLaunch() {
        // Once risen it stays launched, though homing takes it back below that height.
        return this.launched || (this.launched = this.m_20186_() - this.launchY >= LAUNCH_HEIGHT);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("launch_y", this.launchY);
        tag.m_128350_("health", this.health);
        if (this.targetUUID != null) {
            tag.m_128362_("target", this.targetUUID);
        }
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // Only launch height, health and target are restored. The launched flag is recomputed from
        // the current height by the climb check.
        this.launchY = tag.m_128459_("launch_y");
        this.health = tag.m_128457_("health");
        if (tag.m_128403_("target")) {
            this.targetUUID = tag.m_128342_("target");
        }
    }

    @Override
    public boolean m_6087_() {
        // Always true, so the shot can be struck and its damage handling below can run.
        return true;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float damage) {
        // Hits on the client or on an already removed shot are refused.
        if (m_9236_().f_46443_ || m_213877_()) {
            return false;
        }
        // Damage credited to the owner is ignored. This equality also holds when the shot has no
        // owner and the source names no entity.
        if (source.m_7639_() == this.m_19749_()) {
            return false;
        }
        // From 50 health, two hits of 30 leave 20 and then −10, and the second hit breaks the shot
        // with a low-pitched spark.
        this.health -= damage;
        if (this.health <= 0.0F) {
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    JJKSounds.SPARK.get(), SoundSource.MASTER, 0.8F, 0.6F);
            this.m_146870_();
        }
        // Reports the hit as taken even when the shot survives it.
        return true;
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);

        if (this.m_9236_().f_46443_) {
            return;
        }

        Entity entity = result.m_82443_();

        if (m_19749_() instanceof LivingEntity owner) {

            // At power 1 a direct hit deals 6.
            float damage = DAMAGE * this.getPower();

            entity.m_6469_(JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.HOMINGLIGHT.get()), damage);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (this.m_9236_().f_46443_) return;

        Vec3 location = result.m_82450_();

        if (this.m_19749_() instanceof LivingEntity owner) {
            Vector3f colors = ParticleColors.getCursedEnergyColorBright(owner);
            ((ServerLevel) m_9236_()).m_8767_(
                    new LightningParticle.LightningParticleOptions(colors, 0.4F, 5),
                    location.f_82479_, location.f_82480_, location.f_82481_,
                    14,
                    0.15,
                    0.15, 0.15, 0.06);

            // Half the direct damage, so 3 at power 1, spread over EXPLOSION_RADIUS.
            float explosionDamage = EXPLOSION_DAMAGE_FRACTION * DAMAGE * this.getPower();

            ExplosionHandler.spawn(m_9236_().m_46472_(), location, EXPLOSION_RADIUS,
                    10, explosionDamage, owner, JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.HOMINGLIGHT.get()), false);
        }

        if (!m_9236_().m_5776_()) {
            // The vanilla blast uses a fixed strength of 5, independent of power and of
            // EXPLOSION_RADIUS. It also runs for a shot without an owner.
            m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 5, Level.ExplosionInteraction.MOB);
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), JJKSounds.SPARK.get(), SoundSource.MASTER, 1.0F, 1.0F + HelperMethods.RANDOM.m_188501_() * 0.2F);
        }
        // A second, louder spark with pitch 0.9 to 1.1, played outside the branch above.
        m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), JJKSounds.SPARK.get(), SoundSource.MASTER, 1.2F, 0.9F + HelperMethods.RANDOM.m_188501_() * 0.2F);


        this.m_146870_();
    }

    @Override
    public void m_8119_() {
        // Base ticking runs first, and the shot stops here if that ticking removed it.
        super.m_8119_();

        if (m_213877_()) return;
        // The lifetime check runs on both sides, before the client returns.
        if (this.getTime() >= MAX_LIFETIME) {
            this.m_146870_();
            return;
        } else if (this.m_9236_().f_46443_) {
            return;
        }

        // Trail particles appear every server tick, during the climb as well as while homing.
        this.spawnTrailParticles();

        // Until the climb is finished, the shot keeps its straight-up velocity.
        if (!this.hasFinishedLaunch()) {
            return;
        }

        LivingEntity target = this.getTarget();
        // Losing the target ends the shot instead of leaving it flying on its last heading.
        if (target == null || target.m_21224_() || target.m_213877_()) {
            this.m_146870_();
            return;
        }

        // Aims at the target's position raised by half its height, then normalises. Velocity is
        // fully replaced each tick, so the shot turns at once rather than curving.
        Vec3 directionVec = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0).m_82546_(this.m_20182_()).m_82541_();
        EntityUtil.rotation(this, directionVec);

        this.m_20256_(directionVec.m_82490_(HOMING_SPEED));
    }

    private void spawnTrailParticles() {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (this.m_19749_() instanceof LivingEntity owner) {
            final int PARTICLE_COUNT = 5;
            for (int i = 0; i < PARTICLE_COUNT; i++) {
                // Each coordinate is offset by (r − 0.5) × 1.5 × width, so particles fall within
                // ±0.75 widths of the shot's position.
                double x = this.m_20185_() + (HelperMethods.RANDOM.m_188500_() - 0.5) * (this.m_20205_() * 1.5F);
                double y = this.m_20186_() + (HelperMethods.RANDOM.m_188500_() - 0.5) * (this.m_20205_() * 1.5F);
                double z = this.m_20189_() + (HelperMethods.RANDOM.m_188500_() - 0.5) * (this.m_20205_() * 1.5F);
                // With a count of 0, the zero x, y and z values serve as the particle's motion, so
                // each particle stays where it is placed.
                level.m_8767_(
                        new CursedEnergyParticle.CursedEnergyParticleOptions(
                                ParticleColors.getCursedEnergyColor(owner), this.m_20205_() * 0.5F, 0.2F, 6),
                        x, y, z, 0, 0, 0, 0, 1
                );
            }
        }
    }
}
