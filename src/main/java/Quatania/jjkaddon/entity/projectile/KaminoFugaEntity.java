/*
 * Builds a fire projectile that charges in front of its owner for DELAY ticks, then launches along
 * the owner's aim and bursts into flame, smoke, area damage and an explosion on impact. The update
 * method keeps it pinned ahead of the owner and advances the animation counter while charging,
 * then sets its velocity once at tick DELAY. On impact the entity-hit handler deals reduced direct
 * damage, and the general hit handler spawns particles, calls applyBlastDamage, creates an
 * explosion and removes the entity. The particle sizes and counts come from the power-scaled
 * radius helpers.
 */
package Quatania.jjkaddon.entity.projectile;

import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import radon.jujutsu_kaisen.ExplosionHandler;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.client.particle.BetterSmokeParticle;
import radon.jujutsu_kaisen.client.particle.FireParticle;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.entity.base.DomainExpansionEntity;
import radon.jujutsu_kaisen.entity.projectile.base.JujutsuProjectile;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.EntityUtil;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.ParticleUtil;
import radon.jujutsu_kaisen.util.RotationUtil;

public class KaminoFugaEntity extends JujutsuProjectile {
    /**
     * Direct-hit base damage; the entity-hit handler applies only a fifth of it times power, so
     * power 1.0 gives 50.5 * 1.0 * 0.2 = 10.1.
     */
    private static final float DAMAGE = 50.5F;
    private static final float SPEED = 5.0F;

    private static final float EXPLOSIVE_POWER = 100.0F;
    private static final float MAX_EXPLOSION = 100.0F;

    /**
     * Tick count of the charge phase; launch happens on exactly this tick.
     */
    public static final int DELAY = 50;
    public static final int STILL_FRAMES = 2;
    public static final int STARTUP_FRAMES = 4;

    private static final double OFFSET = 2.0D;

    /**
     * Blast damage before falloff; each target within DAMAGE_RANGE takes BLAST_DAMAGE * power *
     * fraction, with fraction between 1.0 and MIN_DAMAGE_FRACTION.
     */
    private static final float BLAST_DAMAGE = 50.0F;
    private static final float FULL_DAMAGE_RADIUS = 40.0F;
    private static final float DAMAGE_RANGE = 200.0F;
    private static final float MIN_DAMAGE_FRACTION = 0.5F;



    /**
     * Public frame counter; it rises by one every 12 ticks up to STARTUP_FRAMES while charging,
     * then cycles 0, 1, 2, 0 after launch.
     */
    public int animation;

    public KaminoFugaEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public KaminoFugaEntity(LivingEntity owner, float power) {
        super(AddonEntities.KAMINOFUGAENTITY.get(), owner.m_9236_(), owner, power);

        Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);
        // Initial placement is eye height minus half the entity height, shifted 0.5 on x and
        // OFFSET blocks along the aim, so the projectile starts in front of the owner.
        EntityUtil.offset(this, look, new Vec3(owner.m_20185_() + 0.5D, owner.m_20188_() - this.m_20206_() / 2, owner.m_20189_()).m_82549_(look.m_82490_(OFFSET)));
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);

        Entity entity = result.m_82443_();

        if (this.m_19749_() instanceof LivingEntity owner) {
            if (entity instanceof LivingEntity target) {
                // orElseThrow means an owner without sorcerer data throws here instead of being
                // skipped.
                ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

                if (entity == owner && !cap.hasSelfHit()) {
                    return;
                }

                // Targets with INFINITY toggled take no direct-hit damage, though the later blast
                // damage in applyBlastDamage still reaches them.
                if (!JJKAbilities.hasToggled(target, JJKAbilities.INFINITY.get())) {
                entity.m_6469_(JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.KAMINOFUGA.get()), DAMAGE * this.getPower() * 0.2F);


                }
            }
        } else {
            return;
        }
    }

    @Override
    protected void m_6532_(@NotNull HitResult result) {
        super.m_6532_(result);

        // Returning when f_46443_ is set keeps every ServerLevel cast below from running on the
        // other side.
        if (this.m_9236_().f_46443_) return;

        this.m_5496_(JJKSounds.FLAME_EXPLOSION.get(), 3.0F, 1.0F);

        Vec3 location = result.m_82450_();
        Vec3 center = new Vec3(location.f_82479_, location.f_82480_ + this.m_20206_() / 2, location.f_82481_);

        // The count scales with the ring circumference: at radius 20 (power 0.2), (int)(20 * 2π) =
        // 125 * 24 = 3000 points. Each point emits one fire and one smoke particle.
        int pillarCount = (int)(this.getFlamePillarRadius() * Math.PI * 2) * 24;

        for (int i = 0; i < pillarCount; i++) {
            double theta = this.f_19796_.m_188500_() * Math.PI * 2;
            double phi = this.f_19796_.m_188500_() * Math.PI;

            double xOffset = this.getFlamePillarRadius() * Math.sin(phi) * Math.cos(theta);
            double yOffset = this.getFlamePillarRadius() * Math.sin(phi) * Math.sin(theta);
            double zOffset = this.getFlamePillarRadius() * Math.cos(phi);

            int lifetime = 120;

            for (int j = 0; j < 2; j++) {
                double x = center.f_82479_ + xOffset * this.getFlamePillarRadius() * this.f_19796_.m_188500_();
                // The vertical spread is multiplied by ten times the radius while x and z use the
                // radius once, which stretches the points into a tall column.
                double y = center.f_82480_ + yOffset * (this.getFlamePillarRadius() * 10) * this.f_19796_.m_188500_();
                double z = center.f_82481_ + zOffset * this.getFlamePillarRadius() * this.f_19796_.m_188500_();

                Vec3 start = new Vec3(center.f_82479_ + xOffset * (this.getFlamePillarRadius() * 0.1F), center.f_82480_, center.f_82481_ + zOffset * (this.getFlamePillarRadius() * 0.1F));
                Vec3 end = new Vec3(x, y, z);
                // The velocity is the start-minus-end difference spread over half the lifetime, so
                // a particle crosses that distance in about 60 of its 120 ticks.
                Vec3 speed = start.m_82546_(end).m_82490_((1D / lifetime) * 2D);

                switch (j) {
                    case 0:
                        ParticleUtil.sendParticles((ServerLevel)this.m_9236_(), new FireParticle.FireParticleOptions(this.getFlamePillarRadius() * 0.3F, true, lifetime), true, start.f_82479_, start.f_82480_, start.f_82481_, speed.f_82479_, speed.f_82480_, speed.f_82481_);
                        break;
                    case 1:
                        ParticleUtil.sendParticles((ServerLevel)this.m_9236_(), new BetterSmokeParticle.BetterSmokeParticleOptions(this.getFlamePillarRadius() * 0.3F, lifetime), true, start.f_82479_, start.f_82480_, start.f_82481_, speed.f_82479_, speed.f_82480_, speed.f_82481_);
                        break;
                }
            }
        }

        // The shockwave ring uses twice the pillar radius and 80 points per unit, so radius 30
        // gives (int)(376.99) = 376 * 80 = 30080 points.
        int shockwaveCount = (int)(this.getFlamePillarRadius() * 2.0F * Math.PI * 2) * 80;

        for (int i = 0; i < shockwaveCount; i++) {
            double theta = this.f_19796_.m_188500_() * Math.PI * 2;
            double phi = this.f_19796_.m_188500_() * Math.PI;

            double xOffset = this.getFlamePillarRadius() * 2.0F * Math.sin(phi) * Math.cos(theta);
            double zOffset = this.getFlamePillarRadius() * 2.0F * Math.cos(phi);

            int lifetime = 60;

            for (int j = 0; j < 2; j++) {
                double x = center.f_82479_ + xOffset * this.getFlamePillarRadius() * 2.0D * this.f_19796_.m_188500_();
                double z = center.f_82481_ + zOffset * this.getFlamePillarRadius() * 2.0D * this.f_19796_.m_188500_();

                Vec3 start = new Vec3(center.f_82479_ + xOffset * (this.getFlamePillarRadius() * 0.1F), center.f_82480_, center.f_82481_ + zOffset * (this.getFlamePillarRadius() * 0.1F));
                // The end keeps the start height, so shockwave particles move only horizontally.
                Vec3 end = new Vec3(x, start.f_82480_, z);
                Vec3 speed = start.m_82546_(end).m_82490_((1D / lifetime) * 2D);

                switch (j) {
                    case 0:
                        ParticleUtil.sendParticles((ServerLevel)this.m_9236_(), new FireParticle.FireParticleOptions(this.getFlamePillarRadius() * 0.3F, true, lifetime), true, start.f_82479_, start.f_82480_, start.f_82481_, speed.f_82479_, speed.f_82480_, speed.f_82481_);
                        break;
                    case 1:
                        ParticleUtil.sendParticles((ServerLevel)this.m_9236_(), new BetterSmokeParticle.BetterSmokeParticleOptions(this.getFlamePillarRadius() * 0.3F, lifetime), true, start.f_82479_, start.f_82480_, start.f_82481_, speed.f_82479_, speed.f_82480_, speed.f_82481_);
                        break;
                }
            }
        }

        if (this.m_19749_() instanceof LivingEntity owner) {
            applyBlastDamage(owner, location);

            ISorcererData ownerCap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);
            DomainExpansionEntity entity = ownerCap == null ? null : ownerCap.getSummonByClass(DomainExpansionEntity.class);

        }

        // The explosion is centred on the entity's own position, not on the hit location used for
        // the particles and blast damage.
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), EXPLOSIVE_POWER / 2.0F, Level.ExplosionInteraction.MOB);

        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), JJKSounds.FIRE_ARROW.get(), SoundSource.MASTER, 1.0F, 1.0F + HelperMethods.RANDOM.m_188501_() * 0.2F);
        this.m_146870_();
    }


    /**
     * Damages every living entity within DAMAGE_RANGE of the centre, with falloff beyond
     * FULL_DAMAGE_RADIUS, and then spawns an ExplosionHandler effect at the same point.
     */
    private void applyBlastDamage(LivingEntity owner, Vec3 center) {
        ISorcererData ownerCap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);
        AABB bounds = new AABB(center, center).m_82400_(DAMAGE_RANGE);

        for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, bounds)) {
            // When sorcerer data is absent the owner is always skipped; it is hit only when the
            // data exists and self-hit is enabled.
            if (target == owner && (ownerCap == null || !ownerCap.hasSelfHit())) {
                continue;
            }

            double dist = target.m_20182_().m_82554_(center);

            // The query box is a cube, so its corners reach past DAMAGE_RANGE; this distance check
            // trims the area to a sphere.
            if (dist > DAMAGE_RANGE) {
                continue;
            }

            // t is 0 inside 40 blocks and reaches 1 at 200. For example, a target at 120 blocks
            // gives t = (120 - 40) / 160 = 0.5.
            float t = (float) Math.max(0.0F, (dist - FULL_DAMAGE_RADIUS) / (DAMAGE_RANGE - FULL_DAMAGE_RADIUS));

            float fraction = Mth.m_14179_(t, 1.0F, MIN_DAMAGE_FRACTION);

            target.m_6469_(JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.KAMINOFUGA.get()), BLAST_DAMAGE * this.getPower() * fraction);
        }

        ExplosionHandler.spawn(this.m_9236_().m_46472_(), center, BLAST_DAMAGE, 20, 0, owner, JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.KAMINOFUGA.get()), false);
    }

    private float getFlamePillarRadius() {
        // Caps the particle radius at 30 even when the explosion radius reaches 150.
        return Math.min(this.getExplosionRadius(), 30.0F);
    }

    private float getExplosionRadius() {
        // Scales with power and is capped at 150: power 0.5 gives 50, and power 2 gives 150.
        return Math.min(150.0F, MAX_EXPLOSION * this.getPower());
    }

    @Override
    public void m_8119_() {
        if (this.getTime() == 0) {
            this.m_5496_(JJKSounds.FIRE_ARROW.get(), 1.0F, 1.0F);
        }

        // The base update runs between the tick-0 sound and the animation step, so getTime() after
        // this point reflects that update.
        super.m_8119_();

        if (this.getTime() >= DELAY) {
            if (this.animation < STILL_FRAMES) {
                this.animation++;
            } else {
                this.animation = 0;
            }
        } else if (this.getTime() > 0 && this.getTime() % 12 == 0 && this.animation < STARTUP_FRAMES) {
            this.animation++;
        }

        if (this.m_19749_() instanceof LivingEntity owner) {
            for (int i = 0; i < 2; i++) {
                Vec3 dir = RotationUtil.getTargetAdjustedLookAngle(owner).m_82548_().m_82490_(0.1D);
                // Each axis gets jitter in [-0.25, 0.25) on top of a 0.1-length vector derived
                // from the owner's aim, so the trail spreads around that direction.
                double dx = dir.f_82479_ + (this.f_19796_.m_188500_() - 0.5D) * 0.5D;
                double dy = dir.f_82480_ + (this.f_19796_.m_188500_() - 0.5D) * 0.5D;
                double dz = dir.f_82481_ + (this.f_19796_.m_188500_() - 0.5D) * 0.5D;
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0F, this.m_20189_(), dx, dy, dz);
            }

            if (this.getTime() < DELAY) {
                // Calls m_6674_ on the owner's main hand on ticks 0, 5 and so on up to 45 during
                // the charge.
                if (this.getTime() % 5 == 0) {
                    owner.m_6674_(InteractionHand.MAIN_HAND);
                }

                Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);
                // Repositioning every charge tick makes the projectile follow the owner's aim;
                // once DELAY is passed this stops and it flies freely.
                EntityUtil.offset(this, look, new Vec3(owner.m_20185_(), owner.m_20188_() - this.m_20206_() / 2, owner.m_20189_()).m_82549_(look.m_82490_(OFFSET)));
            } else if (this.getTime() == DELAY) {
                // Velocity is set only on this one tick, so a projectile whose owner is not a
                // LivingEntity never gets this launch.
                this.m_20256_(RotationUtil.getTargetAdjustedLookAngle(owner).m_82490_(SPEED));
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11874_, SoundSource.MASTER, 1.0F, 1.0F);
            }
        }
    }
}
