/*
 * Builds a plain projectile fired from the owner's eye along their aim, with optional random
 * spread. On an entity hit it deals damage of DAMAGE times power, skipping the owner and anyone
 * HelperMethods.friendsCheck reports as a friend. Any impact removes it.
 */
package Quatania.jjkaddon.entity.projectile;

import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;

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

import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.entity.projectile.base.JujutsuProjectile;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.RotationUtil;

public class ReserveBallEntity extends JujutsuProjectile {
    private static final float SPEED = 3.0F;

    private static final float DAMAGE = 4F;

    public ReserveBallEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public ReserveBallEntity(LivingEntity owner, float power) {
        // A spread of zero skips the jitter, so this shot flies exactly along the adjusted look
        // direction.
        this(owner, power, 0.0F);
    }

    public ReserveBallEntity(LivingEntity owner, float power, float spreadDegrees) {
        super(AddonEntities.RESERVE_BALL.get(), owner.m_9236_(), owner, power);

        Vec3 direction = RotationUtil.getTargetAdjustedLookAngle(owner);

        if (spreadDegrees > 0.0F) {
            // Jitter is in [-0.5, 0.5) times the spread in degrees and is converted to radians
            // below, so a spread of 6 tilts the shot by up to 3 degrees each way.
            float yawJitter   = (HelperMethods.RANDOM.m_188501_() - 0.5F) * spreadDegrees;
            float pitchJitter = (HelperMethods.RANDOM.m_188501_() - 0.5F) * spreadDegrees;
            direction = direction
                    .m_82524_((float) Math.toRadians(yawJitter))
                    .m_82496_((float) Math.toRadians(pitchJitter));
        }

        this.m_6034_(owner.m_20185_(), owner.m_20188_() - this.m_20206_() / 2, owner.m_20189_());

        this.m_20256_(direction.m_82490_(SPEED));

        double horizontalDistance = direction.m_165924_();
        // Yaw and pitch are derived from the final direction, so a jittered shot faces its actual
        // path.
        this.m_146922_((float)(Mth.m_14136_(direction.f_82479_, direction.f_82481_) * (180.0F / (float)Math.PI)));
        this.m_146926_((float)(Mth.m_14136_(direction.f_82480_, horizontalDistance) * (180.0F / (float)Math.PI)));

        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);

        if (this.m_9236_().f_46443_) return;

        Entity entity = result.m_82443_();

        if (this.m_19749_() instanceof LivingEntity owner) {
            // Unlike the other projectiles here, the owner is always skipped, regardless of any
            // self-hit setting.
            if (entity == owner) return;
            if (entity instanceof LivingEntity target) {
                if (HelperMethods.friendsCheck(owner, target)) return;
            }

            // Non-living entities skip the friend check and still take damage; at power 2 the
            // damage is 4 * 2 = 8.
            entity.m_6469_(
                    JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.RESERVEBALL.get()),
                    DAMAGE * getPower()
            );
        }
    }

    @Override
    protected void m_6532_(@NotNull HitResult result) {
        super.m_6532_(result);

        if (this.m_9236_().f_46443_) return;

        // Removal happens on every impact, whether it hit an entity or not, so each ball damages
        // at most one target.
        this.m_146870_();
    }
}
