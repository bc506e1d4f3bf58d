/*
 * Slows a crouching entity's fall while it keeps crouching in mid-air. isTriggerable lets the
 * ability start only when the owner is crouching, off the ground and moving downward, and onStart
 * begins the charge counter that run later reads through getCharge. Each run call first untriggers
 * the ability if the owner stopped crouching, landed or cannot pay getCost, and otherwise scales
 * the downward velocity by a ramp that grows with the charge.
 */
package Quatania.jjkaddon.abilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;

/**
 * Crouch mid-air while falling to slow the descent.
 *
 * The downward speed is scaled by START_RATIO * GROWTH_RATE^charge (capped at 1),
 * so the fall starts strongly slowed and returns to normal as the charge grows.
 * Fall distance is reset while slowing.
 */
public class SlowFall extends Ability implements Ability.IChannelened, Ability.IDurationable {

    private static final double START_RATIO = 0.03;
    /**
     * With these values the ramp is 0.03 at charge 0, about 0.081 at charge 50, and reaches the
     * cap of 1 from charge 178 on.
     */
    private static final double GROWTH_RATE = 1.02;
    /**
     * The per-tick cost that getCost charges without the heavenly restriction.
     */
    private static float COST_PER_TICK = 5f;

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS) return status;
        // All three conditions must hold; rising or level motion fails the last one, so the
        // ability cannot start during a jump.
        if (!owner.m_6047_()) return Status.FAILURE;
        if (owner.m_20096_()) return Status.FAILURE;
        if (owner.m_20184_().f_82480_ >= 0) return Status.FAILURE;
        return Status.SUCCESS;
    }

    @Override
    protected int getPointsCost() {
        return 75;
    }

    @Override
    public float getCost(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        // With a zero cost the energy check in run can end the ability only if energy is negative.
        if (cap.hasTrait(Trait.HEAVENLY_RESTRICTION)) return 0;
        return COST_PER_TICK;
    }

    @Override
    protected int getCooldown() {
        return 20;
    }

    @Override
    public int getDuration() {
        return 50;
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.CHANNELED;
    }

    @Override
    public Vec2 getDisplayCoordinates() {
        return new Vec2(4, 7);
    }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.NONE;
    }

    @Override
    public void onStart(LivingEntity owner) {
        // Start the charge counter read by getCharge()
        this.charge(owner);
    }

    @Override
    public void run(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // These checks run before the energy check, so landing or releasing crouch ends the
        // ability regardless of energy.
        if (!owner.m_6047_() || owner.m_20096_()) {
            // Stopped crouching or landed
            AbilityHandler.untrigger(owner, this);
            return;
        }

        if (cap.getEnergy() < this.getCost(owner)) {
            AbilityHandler.untrigger(owner, this);
            return;
        }

        Vec3 delta = owner.m_20184_();
        // Upward or level motion is left untouched, and fall distance is reset only while the
        // descent is being scaled.
        if (delta.f_82480_ < 0) {
            int ticks = this.getCharge(owner);
            double ramp = Math.min(1.0, START_RATIO * Math.pow(GROWTH_RATE, ticks));
            owner.m_20334_(delta.f_82479_, delta.f_82480_ * ramp, delta.f_82481_);
            owner.m_183634_();
        }
    }
}
