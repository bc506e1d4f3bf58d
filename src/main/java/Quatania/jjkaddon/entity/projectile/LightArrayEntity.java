/*
 * Builds a light projectile fired from the owner's eye along a randomly spread aim, optionally
 * empowered for double speed and stronger effects. The empowered flag is stored in synced entity
 * data so both sides read the same value. An entity hit deals power-scaled damage, and any impact
 * spawns lightning particles and an ExplosionHandler blast, plays a sound and removes the entity.
 */
package Quatania.jjkaddon.entity.projectile;

import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

import radon.jujutsu_kaisen.ExplosionHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.client.particle.LightningParticle;
import radon.jujutsu_kaisen.client.particle.ParticleColors;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.entity.projectile.base.JujutsuProjectile;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.RotationUtil;

public class LightArrayEntity extends JujutsuProjectile {
    /**
     * Synced boolean; m_8097_ registers it as false and the firing constructor overwrites it.
     */
    private static final EntityDataAccessor<Boolean> DATA_EMPOWERED = SynchedEntityData.m_135353_(LightArrayEntity.class, EntityDataSerializers.f_135035_);

    private static final float SPEED = 5.0F;

    private static final float DAMAGE = 1.5F;

    private static final float EXPLOSION_RADIUS = 3.0F;

    private static final float EXPLOSION_DAMAGE_FRACTION = 0.70F;

    private static final float EMPOWERED_MULTIPLIER = 2.0F;

    /**
     * Fraction of the damage kept when the projectile hits its own owner, which only happens when
     * self-hit is enabled.
     */
    private static final float SELF_DAMAGE_FRACTION = 0.2F;

    public LightArrayEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public LightArrayEntity(LivingEntity owner, float power, float spreadDegrees, boolean empowered) {
        super(AddonEntities.LIGHT_ARRAY_ENTITY.get(), owner.m_9236_(), owner, power);

        this.setEmpowered(empowered);

        Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);

        // The random factor lies in [-0.5, 0.5), so a spread of 10 degrees tilts the aim by up to
        // 5 degrees each way, converted to radians.
        float yawOffset = (HelperMethods.RANDOM.m_188501_() - 0.5F) * spreadDegrees * (float) (Math.PI / 180.0D);
        float pitchOffset = (HelperMethods.RANDOM.m_188501_() - 0.5F) * spreadDegrees * (float) (Math.PI / 180.0D);

        Vec3 direction = look.m_82524_(yawOffset).m_82496_(pitchOffset);

        // Empowered shots travel at 10 instead of 5.
        float speed = empowered ? SPEED * 2.0F : SPEED;

        this.m_6034_(owner.m_20185_(), owner.m_20188_() - this.m_20206_() / 2, owner.m_20189_());

        this.m_20256_(direction.m_82490_(speed));

        double horizontalDistance = direction.m_165924_();

        // Yaw and pitch come from Mth.m_14136_ on the direction components, converted from radians
        // to degrees.
        this.m_146922_((float)(Mth.m_14136_(direction.f_82479_, direction.f_82481_) * (180.0F / (float)Math.PI)));
        this.m_146926_((float)(Mth.m_14136_(direction.f_82480_, horizontalDistance) * (180.0F / (float)Math.PI)));

        // These fields are copied from the rotation just set, so they start equal to it.
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_EMPOWERED, false);
    }

    public void setEmpowered(boolean empowered) {
        this.f_19804_.m_135381_(DATA_EMPOWERED, empowered);
    }

    public boolean isEmpowered() {
        return this.f_19804_.m_135370_(DATA_EMPOWERED);
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);

        if (this.m_9236_().f_46443_) return;

        Entity entity = result.m_82443_();

        if (this.m_19749_() instanceof LivingEntity owner) {
            // orElseThrow makes an owner without sorcerer data throw rather than skip the hit.
            ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

            if (entity == owner && !cap.hasSelfHit()) return;

            float damage = DAMAGE * getPower();

            if (this.isEmpowered()) {
                damage *= EMPOWERED_MULTIPLIER;
            }

            // Multipliers stack: power 2, empowered and a self-hit give 1.5 * 2 * 2.0 * 0.2 = 1.2.
            if (entity == owner) {
                damage *= SELF_DAMAGE_FRACTION;
            }

            entity.m_6469_(JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.LIGHT_ARRAY.get()), damage);
        }
    }

    @Override
    protected void m_6532_(@NotNull HitResult result) {
        super.m_6532_(result);

        if (this.m_9236_().f_46443_) return;

        Vec3 location = result.m_82450_();
        if (this.m_19749_() instanceof LivingEntity owner) {
            Vector3f color = ParticleColors.getCursedEnergyColorBright(owner);
            ((ServerLevel)this.m_9236_()).m_8767_(new LightningParticle.LightningParticleOptions(color, 0.3F, 4), location.f_82479_, location.f_82480_, location.f_82481_, 10, 0.1D, 0.1D, 0.1D, 0.05D);

            // At power 1 this is 1.5 * 0.7 = 1.05.
            float explosionDamage = DAMAGE * EXPLOSION_DAMAGE_FRACTION * getPower();
            float explosionRadius = EXPLOSION_RADIUS;

            // Empowered shots explode slightly harder and wider
            if (this.isEmpowered()) {
                // Empowered scaling gives power 1 about 1.105 damage and a radius of about 3.53;
                // the compound assignment narrows the double product back to float.
                explosionDamage *= 1.0526315789473684D;
                explosionRadius *= 1.1764705882352942D;
            }

            ExplosionHandler.spawn(
                    this.m_9236_().m_46472_(),
                    location,
                    explosionRadius,
                    10,
                    explosionDamage,
                    owner,
                    JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.LIGHT_ARRAY.get()),
                    false
            );
        }
        // The sound and removal run even when the owner is not a LivingEntity, in which case no
        // particles or explosion were spawned.
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), JJKSounds.SPARK.get(), SoundSource.MASTER, 1.0F, 1.0F + HelperMethods.RANDOM.m_188501_() * 0.2F);
        this.m_146870_();
    }
}
