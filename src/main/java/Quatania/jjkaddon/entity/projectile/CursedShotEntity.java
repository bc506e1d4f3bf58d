/*
 * A straight-flying jujutsu shot. The owner-based constructor aims it along the owner's
 * target-adjusted look with a small random spread. The hit callbacks work only on the server. An
 * entity hit deals DAMAGE times power, and a hit on the owner deals a fifth of that, or nothing
 * unless the owner's sorcerer data allows self hits. Any impact adds lightning particles, a
 * vanilla blast, the addon's custom explosion and a spark sound, then discards the shot.
 */
package Quatania.jjkaddon.entity.projectile;

import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;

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

/**
 * Power comes from the constructor and scales both the direct hit and the custom explosion damage.
 */
public class CursedShotEntity extends JujutsuProjectile {
    /**
     * The shot's velocity is the spread look vector multiplied by this factor.
     */
    private static final float SPEED = 2.0F;
    private static final float DAMAGE = 10.0F;
    /**
     * Explosion damage is this fraction of the power-scaled direct damage, so power 1.5 gives 0.2
     * × 10 × 1.5 = 3.
     */
    private static final float EXPLOSION_DAMAGE_FRACTION = 0.2F;
    private static final float EXPLOSION_RADIUS = 3.0F;
    /**
     * At power 1, a shot that hits its own owner deals 10 × 0.2 = 2.
     */
    private static final float SELF_DAMAGE_FRACTION = 0.2F;

    public CursedShotEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * Only this constructor sets position, velocity and facing. The type-and-level constructor
     * leaves them to the base class.
     */
    public CursedShotEntity(LivingEntity owner, float power) {
        super(AddonEntities.CURSED_SHOT.get(), owner.m_9236_(), owner, power);
        Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);

        // Slight random spread of up to half a degree
        float yawOffset = (HelperMethods.RANDOM.m_188501_() - 0.5F) * ((float) Math.PI / 180.0F);
        // Each offset is (r − 0.5) × π/180 radians for r in [0, 1). The yaw turn is applied first,
        // and the pitch turn then acts on the already-rotated vector.
        float pitchOffset = (HelperMethods.RANDOM.m_188501_() - 0.5F) * ((float) Math.PI / 180.0F);
        look = look.m_82524_(yawOffset).m_82496_(pitchOffset);

        // Spawns at the owner's x and z, half its own height below the owner's eye line, so its
        // centre sits on the eye line.
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - this.m_20206_() / 2,
                owner.m_20189_());
        this.m_20256_(look.m_82490_(SPEED));

        // This horizontal length is the adjacent side for the pitch angle below.
        double horizontalDistance = look.m_165924_();

        // Yaw comes from atan2(x, z) converted to degrees. A look of (0, 0, 1) gives atan2(0, 1) =
        // 0, so the yaw is 0°.
        this.m_146922_((float) (Mth.m_14136_(look.f_82479_, look.f_82481_) * (180.0F / (float) Math.PI)));
        this.m_146926_((float) (Mth.m_14136_(look.f_82480_, horizontalDistance) * (180.0F / (float) Math.PI)));
        // Setting the previous rotation to the new one keeps the first frame from interpolating
        // away from a zero rotation.
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);

        // Damage is applied only on the server. Client copies still run the base hit logic but
        // stop here.
        if (this.m_9236_().f_46443_)
            return;

        Entity entity = result.m_82443_();

        if (m_19749_() instanceof LivingEntity owner) {
            // orElseThrow throws if the owner has no sorcerer capability, so any owner whose hit
            // reaches this line must carry that data.
            ISorcererData data = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

            // prevent self damage
            if (entity == owner && !data.hasSelfHit())
                return;

            // At power 1 this is 10. A self hit allowed by the check above is then cut to 2.
            float damage = DAMAGE * this.getPower();

            // reduce self damage
            if (entity == owner) {
                damage *= SELF_DAMAGE_FRACTION;
            }

            // The damage is credited to the owner through the energy grenade ability, with the
            // shot as the direct cause.
            entity.m_6469_(JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.ENERGYGRENADE.get()), damage);
        }
    }

    @Override
    protected void m_6532_(@NotNull HitResult result) {
        super.m_6532_(result);
        // Particles, explosions and removal happen on the server only.
        if (this.m_9236_().f_46443_) return;

        Vec3 location = result.m_82450_();

        if (this.m_19749_() instanceof LivingEntity owner) {
            // Particle colour follows the owner's cursed energy, so this burst is only produced
            // for a shot that still has a living owner.
            Vector3f colors = ParticleColors.getCursedEnergyColorBright(owner);
            ((ServerLevel) m_9236_()).m_8767_(
                    new LightningParticle.LightningParticleOptions(colors, 0.3F, 4),
                    location.f_82479_, location.f_82480_, location.f_82481_,
                    10, 0.1, 0.1, 0.1, 0.05
            );

            // Spawn custom explosion
            float explosionDamage = EXPLOSION_DAMAGE_FRACTION * DAMAGE * this.getPower();

            // Vanilla explosion for blast damage and visuals
            if (!m_9236_().m_5776_()) {
                // Vanilla blast strength is the fixed 3-block EXPLOSION_RADIUS, independent of
                // power. The sorcerer damage below is 0.2 × 10 × power, so 2 at power 1.
                m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(),
                        this.m_20189_(), EXPLOSION_RADIUS, Level.ExplosionInteraction.MOB);
                // Pitch varies from 1.0 to 1.2 so repeated impacts don't sound identical.
                m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(),
                        this.m_20189_(), JJKSounds.SPARK.get(), SoundSource.MASTER, 1.0F, 1.0F + HelperMethods.RANDOM.m_188501_() * 0.2F);
            }

            // Custom explosion for sorcerer damage
            ExplosionHandler.spawn(m_9236_().m_46472_(), location, EXPLOSION_RADIUS,
                    10, explosionDamage, owner, JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.ENERGYGRENADE.get()), false);
        } else {
            // An owned shot played the spark sound above; an ownerless one plays it here.
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(),
                    this.m_20189_(), JJKSounds.SPARK.get(), SoundSource.MASTER, 1.0F, 1.0F + HelperMethods.RANDOM.m_188501_() * 0.2F);
        }

        // Discards the shot after every server-side impact, whether or not it had an owner.
        m_146870_();
    }
}
