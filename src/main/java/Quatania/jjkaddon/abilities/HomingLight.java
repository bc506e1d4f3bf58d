/*
 * Fires five homing light projectiles, one after another, at a single target picked from where the
 * owner is aiming. Only owners with the SOLAR_MANIPULATION technique can use it. isTriggerable
 * runs getTarget and stores the result in the target field. run reads and clears that field,
 * launches one missile at once and schedules the other four through the sorcerer capability's
 * delayTickEvent. run therefore depends on isTriggerable having been called first on this same
 * instance. AI mobs may fire it when they can see their target, with a one-in-four chance per
 * check.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.projectile.HomingLightEntity;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import java.util.List;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;

public class HomingLight extends Ability {
    /**
     * RANGE is used twice: it grows the search box, and its square is the distance cap, measured
     * from the owner's eye.
     */
    public static final double RANGE = 128.0;

    private static final int MISSILE_COUNT = 5;

    /**
     * The delay between successive launches. The four delayed missiles go out after 7, 14, 21 and
     * 28 ticks.
     */
    private static final int LAUNCH_STAGGER = 7;

    /**
     * Holds the target chosen by the most recent isTriggerable call on this instance. run consumes
     * it.
     */
    @Nullable
    private LivingEntity target;

    /**
     * Returns the nearest candidate that lies within 10 degrees of the look direction and passes
     * m_142582_, or null if none does.
     */
    @Nullable
    private LivingEntity getTarget(LivingEntity owner) {
        Vec3 eyePosition = owner.m_20299_(1.0F);
        Vec3 lookVector = owner.m_20252_(1.0F).m_82541_();

        // The box is the owner's bounding box grown by RANGE, so its corners reach past 128
        // blocks. The squared-distance check below trims the search to a sphere.
        AABB searchBox = owner.m_20191_().m_82400_(RANGE);

        // Candidates exclude the owner and must pass the owner's m_6779_ test and their own
        // m_6084_ test.
        List<LivingEntity> nearbyEntities = owner.m_9236_().m_6443_(
                LivingEntity.class,
                searchBox,
                candidate -> candidate != owner && owner.m_6779_(candidate) && candidate.m_6084_()
        );

        LivingEntity bestTarget = null;
        // This starts at RANGE squared and shrinks to each accepted entity's squared distance, so
        // the final pick is the nearest qualifying entity. Example: entities at 50 and 30 blocks
        // are both in the cone. If 50 comes first, it is accepted and the limit becomes 2500; then
        // 30 (900) replaces it. If 30 comes first, 50 is skipped because 2500 > 900.
        double closestDistanceSq = RANGE * RANGE;
        // cos(10°) is about 0.985. Both vectors are unit length, so a dot product at or above this
        // means the entity is within 10 degrees of the look direction.
        final double cosThreshold = Math.cos(Math.toRadians(10.0));

        for (LivingEntity entity : nearbyEntities) {
            Vec3 entityPos = entity.m_20299_(1.0F);
            Vec3 toEntityVector = entityPos.m_82546_(eyePosition);

            double distanceSq = toEntityVector.m_82556_();

            // The test uses > rather than >=, so an entity at exactly the current best distance is
            // still considered. If it qualifies, it replaces the earlier one.
            if (distanceSq > closestDistanceSq) continue;

            Vec3 directionToEntity = toEntityVector.m_82541_();
            double dotProduct = lookVector.m_82526_(directionToEntity);

            if (dotProduct >= cosThreshold && owner.m_142582_(entity)) {
                bestTarget = entity;

                closestDistanceSq = distanceSq;
            }
        }

        return bestTarget;
    }

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isChantable() {
        return true;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        return !cap.hasBurnout()
                && !cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())
                && super.isValid(owner)
                && AddonTechniqueData.hasTechnique(
                        owner,
                        AddonCursedTechnique.SOLAR_MANIPULATION
                );
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS) return status;

        // A target is chosen afresh on every trigger attempt. It is stored before the burnout
        // checks, so it stays set even when those checks fail.
        this.target = getTarget(owner);

        // When nothing is in the aim cone, the trigger fails before the burnout and amplification
        // checks are reached.
        if (this.target == null) return Status.FAILURE;

        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        return !cap.hasBurnout()
                && !cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())
                ? Status.SUCCESS
                : Status.FAILURE;
    }

    @Override
    public void run(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        // When energy is below the 400 cost, the ability is untriggered and nothing launches.
        if (cap.getEnergy() < this.getCost(owner)) {
            AbilityHandler.untrigger(owner, this);
            return;
        }

        // The target is copied to a local and the field is cleared. The scheduled lambdas keep
        // this target even if a later trigger overwrites the field.
        LivingEntity target = this.target;
        this.target = null;

        if (target == null) return;

        owner.m_6674_(InteractionHand.MAIN_HAND);

        // When the level's f_46443_ flag is set, run stops after the swing, so no missiles are
        // spawned or scheduled.
        if (owner.m_9236_().f_46443_) return;

        // Power is read once, so all five missiles share the same value even if the owner's power
        // changes during the 28-tick spread.
        float power = this.getPower(owner);

        launchMissile(owner, target, power);

        // i runs from 1 to 4. Together with the immediate launch above, that makes MISSILE_COUNT
        // missiles.
        for (int i = 1; i < MISSILE_COUNT; i++) {
            cap.delayTickEvent(() -> launchMissile(owner, target, power), i * LAUNCH_STAGGER);
        }
    }

    /**
     * Every call, including the delayed ones, rechecks the owner and target first, so pending
     * launches are skipped once either fails these checks. Each launch that goes ahead spawns a
     * HomingLightEntity and plays SPARK at the owner. The pitch is 0.8 plus 0.2 times a random
     * float.
     */
    private void launchMissile(LivingEntity owner, LivingEntity target, float power) {
        if (!owner.m_6084_() || target.m_21224_() || target.m_213877_()) {
            return;
        }

        HomingLightEntity missile = new HomingLightEntity(owner, power, target);

        owner.m_9236_().m_7967_(missile);

        owner.m_9236_().m_6263_(
                null,
                owner.m_20185_(),
                owner.m_20186_(),
                owner.m_20189_(),
                JJKSounds.SPARK.get(),
                SoundSource.MASTER,
                1.0F,
                0.8F + HelperMethods.RANDOM.m_188501_() * 0.2F
        );
    }

    /**
     * The energy cost is 400 and the cooldown is 400.
     */
    @Override
    public float getCost(LivingEntity owner) {
        return 400.0F;
    }

    @Override
    protected int getCooldown() {
        return 400;
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.INSTANT;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.J2TSU;
    }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        // AI use needs a non-null target that passes m_142582_, plus a random roll where one value
        // out of four succeeds.
        return target != null
                && owner.m_142582_(target)
                && HelperMethods.RANDOM.m_188503_(4) == 0;
    }
}
