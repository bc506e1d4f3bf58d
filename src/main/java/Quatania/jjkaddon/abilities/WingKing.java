/*
 * Channeled attack for owners with the blood manipulation technique. Each run searches for a
 * target inside a narrow view cone and, on the server, spawns one blood projectile aimed along the
 * owner's adjusted look direction and handed that target. Human-blooded owners who have not
 * unlocked RCT1 pay with a brief effect, while those who have unlocked it pay a higher cost
 * instead. Burnout or toggled domain amplification blocks both validity and triggering.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.blood.BloodType;
import Quatania.jjkaddon.entity.projectile.BloodProjectileEntity;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.RotationUtil;

public class WingKing extends Ability implements Ability.IChannelened, Ability.IDurationable {
    private static final float SPEED = 6.0F;
    private static final float DAMAGE = 4.0F;
    private static final int POISON_AMPLIFIER = 0;
    private static final int POISON_DURATION = 30;
    private static final float HEAL_AMOUNT = 0.5F;
    /**
     * Used twice: it inflates the owner's bounding box for the entity search and seeds the
     * squared-distance limit (128 * 128 = 16384), so box corners farther than 128 blocks from the
     * eyes are dropped.
     */
    private static final int RANGE = 128;

    private @Nullable LivingEntity target;

    public boolean isTechnique() {
        return false;
    }

    public boolean isChantable() {
        return true;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // Repeated in isTriggerable so the ability also fails at trigger time.
        if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) {
            return false;
        }

        return super.isValid(owner)
                && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.BLOOD_MANIPULATION);
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS) {
            return status;
        }

        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) {
            return Status.FAILURE;
        }

        return Status.SUCCESS;
    }

    // Closest visible attackable entity within a 10 degree cone of the owner's view.
    private @Nullable LivingEntity getTarget(LivingEntity owner) {
        Vec3 eyePosition = owner.m_20299_(1.0F);
        Vec3 lookVector = owner.m_20252_(1.0F).m_82541_();

        AABB searchBox = owner.m_20191_().m_82400_(RANGE);
        var nearbyEntities = owner.m_9236_().m_6443_(LivingEntity.class, searchBox,
                candidate -> candidate != owner && owner.m_6779_(candidate) && candidate.m_6084_());

        LivingEntity bestTarget = null;
        // Each accepted entity lowers this limit to its own squared distance, so the last accepted
        // entity is the nearest one in the cone.
        double closestDistanceSq = RANGE * RANGE;
        // About 0.985. Both vectors are unit length, so their dot product is the cosine of the
        // angle between them, and passing this test means within 10 degrees of the look direction.
        double angleThresholdCosine = Math.cos(Math.toRadians(10.0));

        for (LivingEntity entity : nearbyEntities) {
            Vec3 entityPos = entity.m_20299_(1.0F);
            Vec3 toEntityVector = entityPos.m_82546_(eyePosition);
            double distanceSq = toEntityVector.m_82556_();

            // An entity 20 blocks away (400) is skipped once one at 10 blocks (100) is already the
            // best.
            if (distanceSq > closestDistanceSq) {
                continue;
            }

            Vec3 directionToEntity = toEntityVector.m_82541_();
            double dotProduct = lookVector.m_82526_(directionToEntity);

            // The second check runs only after the cone test passes.
            if (dotProduct >= angleThresholdCosine && owner.m_142582_(entity)) {
                bestTarget = entity;
                closestDistanceSq = distanceSq;
            }
        }

        return bestTarget;
    }

    @Override
    public void run(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // Check target at the start of each channel entry
        LivingEntity target = getTarget(owner);
        if (target == null) {
            return;
        }

        // The hand call runs on both client and server, since the client returns only after it; a
        // run with no target skips it on both sides.
        owner.m_6674_(InteractionHand.MAIN_HAND);

        if (owner.m_9236_().f_46443_) {
            return;
        }

        // The flight direction comes from the adjusted look angle, not from the vector to the
        // chosen target.
        Vec3 direction = RotationUtil.getTargetAdjustedLookAngle(owner);

        BloodProjectileEntity projectile = new BloodProjectileEntity(
                owner,
                getPower(owner),
                BloodType.of(owner),
                this, // Pass the ability instance
                direction,
                SPEED,
                DAMAGE,
                POISON_AMPLIFIER,
                POISON_DURATION,
                target
        );

        owner.m_9236_().m_7967_(projectile);

        // The effect lasts 10 ticks with its particles and icon hidden.
        if (BloodType.of(owner) == BloodType.HUMAN && !cap.isUnlocked(JJKAbilities.RCT1.get())) {
            owner.m_7292_(new MobEffectInstance(MobEffects.f_19602_, 10, 0, false, false, false));
        }

        // Pitch is randomized between 1.2 and 1.4.
        owner.m_9236_().m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                JJKSounds.JACOBS_CHARGE.get(), SoundSource.MASTER, 1.0F,
                1.2F + HelperMethods.RANDOM.m_188501_() * 0.2F);
    }

    @Override
    public int getDuration() {
        return 20;
    }

    @Override
    public float getCost(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // Unlocking RCT1 with human blood raises the cost from 10 to 12, in place of the effect
        // applied in run.
        if (BloodType.of(owner) == BloodType.HUMAN && cap.isUnlocked(JJKAbilities.RCT1.get())) {
            return 12.0F;
        }

        return 10.0F;
    }

    @Override
    protected int getCooldown() {
        return 500;
    }

    @Override
    public Ability.ActivationType getActivationType(LivingEntity owner) {
        return Ability.ActivationType.CHANNELED;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.J2TSU;
    }

    @Override
    public boolean shouldTrigger(PathfinderMob mob, @Nullable LivingEntity target) {
        // Mobs never trigger this ability.
        return false;
    }
}
