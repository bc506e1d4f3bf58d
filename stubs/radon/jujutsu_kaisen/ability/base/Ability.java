// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.ability.base;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec2;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

/**
 * One ability of the ability register. AbilityHandler triggers it by its activation type: INSTANT
 * runs once and pays, TOGGLED switches on and off and runs each tick while on, CHANNELED runs each
 * tick while held (see SorcererData.tick).
 */
public abstract class Ability {
    public enum Status {
        SUCCESS,
        FAILURE,
        ENERGY,
        COOLDOWN
    }

    public enum ActivationType {
        INSTANT,
        TOGGLED,
        CHANNELED
    }

    public enum Classification {
        NONE,
        SLASHING,
        FIRE,
        BLUE
    }

    /** A TOGGLED ability told when it is switched on and off. */
    public interface IToggled {
        void onEnabled(LivingEntity owner);

        void onDisabled(LivingEntity owner);
    }

    /** A CHANNELED ability told when the channel starts. */
    public interface IChannelened {
        default void onStart(LivingEntity owner) {
        }
    }

    /** A CHANNELED ability that ends by itself once it has run this many ticks. */
    public interface IDurationable {
        int getDuration();
    }

    /** A CHANNELED ability that acts when let go; it pays and cools down then, if onRelease returns true. */
    public interface ICharged {
        boolean onRelease(LivingEntity owner);
    }

    /** A TOGGLED ability that acts on its owner's hits; it pays and cools down per hit it takes. */
    public interface IAttack {
        boolean attack(DamageSource source, LivingEntity owner, LivingEntity target);
    }

    @Nullable
    private static ISorcererData data(LivingEntity owner) {
        return owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);
    }

    public abstract boolean isTechnique();

    /** Whether the owner may have this ability at all. */
    public boolean isValid(LivingEntity owner) {
        return data(owner) != null;
    }

    public boolean isDisplayed(LivingEntity owner) {
        return this.isValid(owner);
    }

    public boolean isChantable() {
        return true;
    }

    public boolean canUnlock(LivingEntity owner) {
        return true;
    }

    /** The base checks: switching a toggle off or ending a channel always passes; else cooldown over and energy for the cost. */
    public Status isTriggerable(LivingEntity owner) {
        ISorcererData data = data(owner);
        if (data == null) {
            return Status.FAILURE;
        }
        ActivationType type = this.getActivationType(owner);
        if (type == ActivationType.TOGGLED && data.hasToggled(this)) {
            return Status.SUCCESS;
        }
        if (type == ActivationType.CHANNELED && data.isChanneling(this)) {
            return Status.SUCCESS;
        }
        if (data.getRemainingCooldown(this) > 0) {
            return Status.COOLDOWN;
        }
        if (data.getEnergy() < this.getCost(owner)) {
            return Status.ENERGY;
        }
        return Status.SUCCESS;
    }

    /** Asked each tick of a toggle or channel; anything but SUCCESS ends it. */
    public Status isStillUsable(LivingEntity owner) {
        return this.isValid(owner) ? Status.SUCCESS : Status.FAILURE;
    }

    public abstract float getCost(LivingEntity owner);

    protected int getCooldown() {
        return 0;
    }

    public int getRealCooldown(LivingEntity owner) {
        return this.getCooldown();
    }

    protected int getPointsCost() {
        return 0;
    }

    public abstract ActivationType getActivationType(LivingEntity owner);

    public Vec2 getDisplayCoordinates() {
        return new Vec2(0.0F, 0.0F);
    }

    @Nullable
    public Ability getParent(LivingEntity owner) {
        return null;
    }

    public abstract boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target);

    public abstract MenuType getMenuType();

    public abstract void run(LivingEntity owner);

    public Classification getClassification() {
        return Classification.NONE;
    }

    public boolean isMelee() {
        return false;
    }

    public boolean isScalable(LivingEntity owner) {
        return true;
    }

    /** The owner's ability power (1 without sorcerer data). */
    public float getPower(LivingEntity owner) {
        ISorcererData data = data(owner);
        return data == null ? 1.0F : data.getAbilityPower();
    }

    /**
     * Ticks the owner has channelled this ability. While a channel is being released nothing is
     * channelled any more, and the count of that last channel is read.
     */
    public int getCharge(LivingEntity owner) {
        ISorcererData data = data(owner);
        if (data == null) {
            return 0;
        }
        return data.isChanneling(this) || data.getChanneled() == null ? data.getCharge() : 0;
    }

    /** Restarts the charge counter getCharge reads. */
    public void charge(LivingEntity owner) {
        ISorcererData data = data(owner);
        if (data != null) {
            data.resetCharge();
        }
    }

    @Override
    public String toString() {
        ResourceLocation key = JJKAbilities.getKey(this);
        return key != null ? key.toString() : this.getClass().getSimpleName();
    }
}
