/*
 * Implements a channeled Solar Manipulation attack that fires one LightArrayEntity bolt on each
 * even charge value while the channel lasts. Each firing step first calls getCost, which stores
 * the shot price in costThisTick, then ends the channel through AbilityHandler.untrigger when
 * energy falls short. A true m_6144_() both marks the bolt as empowered and multiplies its price
 * by 2.5. Burnout or a toggled DOMAIN_AMPLIFICATION blocks both triggering and validity.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.projectile.LightArrayEntity;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;

public class LightArray extends Ability implements Ability.IChannelened, Ability.IDurationable {

    private static final float SPREAD       = 0.0F;
    private static final float COST_PER_SHOT = 12.0F;
    private static final float EMPOWERED_COST_MULTIPLIER = 2.5F;

    /**
     * Holds the price from the latest getCost call; run calls getCost just before reading it, so
     * the check uses the current m_6144_() state.
     */
    private float costThisTick;

    @Override public boolean isTechnique() { return false; }
    @Override public boolean isChantable() { return true; }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        Status s = super.isTriggerable(owner);
        if (s != Status.SUCCESS) return s;

        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        return (!cap.hasBurnout() && !cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get()))
                ? Status.SUCCESS : Status.FAILURE;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;

        return super.isValid(owner)
                && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SOLAR_MANIPULATION);
    }


    @Override
    public boolean shouldTrigger(PathfinderMob mob, @Nullable LivingEntity target) {
        if (target == null) return false;
        if (JJKAbilities.isChanneling(mob, this)) return HelperMethods.RANDOM.m_188503_(1) != 0;
        // Outside a channel, a mob with a target starts only when m_188503_(3) returns 0 and
        // m_142582_(target) holds.
        return HelperMethods.RANDOM.m_188503_(3) == 0 && mob.m_142582_(target);
    }

    @Override public ActivationType getActivationType(LivingEntity owner) { return ActivationType.CHANNELED; }

    @Override
    public void onStart(LivingEntity owner) { charge(owner); }

    @Override
    public void run(LivingEntity owner) {
        // Resolved before the even-charge check, so an owner without the capability throws even on
        // steps that would not fire.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // Fire every 2 ticks
        if (this.getCharge(owner) % 2 != 0) return;

        getCost(owner); // update costThisTick
        // Example: with m_6144_() true and 25 energy the shot costs 30, so the channel is
        // untriggered; with it false the same 25 covers 12 and the bolt fires.
        if (cap.getEnergy() < costThisTick) {
            AbilityHandler.untrigger(owner, this);
            return;
        }

        // Called before the f_46443_ check, so it happens on both sides, while the spawn and sound
        // below run only when f_46443_ is false.
        owner.m_6674_(InteractionHand.MAIN_HAND);
        if (owner.m_9236_().f_46443_) return;

        // Read again here, separately from the read inside getCost.
        boolean empowered = owner.m_6144_();

        // One bolt per shot
        LightArrayEntity bolt = new LightArrayEntity(owner, this.getPower(owner), SPREAD, empowered);
        owner.m_9236_().m_7967_(bolt);

        // Pitch is 1.2 plus 0.2 times a value drawn from HelperMethods.RANDOM.
        owner.m_9236_().m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                JJKSounds.SPARK.get(), SoundSource.MASTER, 1.0F,
                1.2F + HelperMethods.RANDOM.m_188501_() * 0.2F);
    }

    @Override
    public float getCost(LivingEntity owner) {
        boolean empowered = owner.m_6144_();
        // 12 per shot normally, 12 × 2.5 = 30 while m_6144_() is true.
        costThisTick = empowered ? (COST_PER_SHOT * EMPOWERED_COST_MULTIPLIER) : COST_PER_SHOT;
        return costThisTick;
    }

    @Override protected int getCooldown() { return 80; }
    @Override public int getDuration()   { return 20; }
    @Override public Classification getClassification() { return Classification.NONE; }
    @Override public MenuType getMenuType() { return MenuType.J2TSU; }
}
