/*
 * Models a slash projectile whose length lives in synced entity data, so every reader goes through
 * getLength. The owner constructor stores power and length, places the slash at the owner and
 * turns it along the owner's adjusted look. A hit damages the struck entity on the owner's behalf,
 * and each tick compares the age with LIFETIME to remove it.
 */
package Quatania.jjkaddon.entity.projectile;

import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.entity.projectile.WorldSlashProjectile;
import radon.jujutsu_kaisen.util.RotationUtil;

/**
 * The Kai slash: a world slash of a given length that hurts what it passes through and is removed
 * after LIFETIME ticks.
 */
public class KaiEntity extends WorldSlashProjectile {
    /**
     * Synced so the client's renderer reads the same length as the server.
     */
    private static final EntityDataAccessor<Float> DATA_LENGTH = SynchedEntityData.m_135353_(KaiEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Base damage, multiplied by the slash's power at the hit: a power of 1.5 deals 30.
     */
    private static final float DAMAGE = 20.0F;
    /**
     * Compared with getTime each tick; the slash is removed on the first tick where the time is 20
     * or more.
     */
    private static final int LIFETIME = 20;

    public KaiEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * setLength relies on DATA_LENGTH having been registered by m_8097_ while the superclass
     * constructor ran, so it must come after that call.
     */
    public KaiEntity(LivingEntity owner, float power, float length) {
        super(AddonEntities.KAI.get(), owner.m_9236_(), owner, power);

        this.setLength(length);

        Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);

        // Half the slash's height is subtracted from the owner's vertical reference, so the
        // slash's middle rather than its base sits at that height.
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - this.m_20206_() / 2, owner.m_20189_());

        double horizontalDistance = look.m_165924_();

        // Both angles are turned from radians into degrees; the second pairs the vertical
        // component with the horizontal length computed above, so a look with no vertical part
        // gives a second angle of 0.
        this.m_146922_((float) (Mth.m_14136_(look.f_82479_, look.f_82481_) * (180.0F / (float) Math.PI)));
        this.m_146926_((float) (Mth.m_14136_(look.f_82480_, horizontalDistance) * (180.0F / (float) Math.PI)));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Default length is 0, so a slash built by the type-and-level constructor has no length
        // until setLength is called.
        this.f_19804_.m_135372_(DATA_LENGTH, 0.0F);
    }

    public void setLength(float length) {
        this.f_19804_.m_135381_(DATA_LENGTH, length);
    }

    @Override
    public float getLength() {
        return this.f_19804_.m_135370_(DATA_LENGTH);
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);

        // Damage is dealt only where the level's flag is false, the same check the tick makes
        // before removing the slash; the superclass handling above still runs either way.
        if (this.m_9236_().f_46443_) return;

        Entity entity = result.m_82443_();

        // The owner is never hurt by its own slash; with no living owner the hit does nothing.
        if (this.m_19749_() instanceof LivingEntity owner && entity != owner) {
            // Credited to the owner as the KAI ability, with this slash as the direct source.
            entity.m_6469_(JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.KAI.get()), DAMAGE * this.getPower());
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().f_46443_ && this.getTime() >= LIFETIME) {
            this.m_146870_();
        }
    }
}
