/*
 * A toggled Solar Manipulation ability that, on each run, reapplies two short effects, one of them
 * scaled by the owner's power. Enabling charges 100 energy and applies a third effect, and
 * disabling applies a fourth at amplifier 12 for 10 ticks. run turns the ability off through
 * AbilityHandler.untrigger once energy drops below 50. Both isValid and isTriggerable refuse it
 * during burnout or while domain amplification is toggled.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class Sublightspeed extends Ability implements Ability.IToggled {
    /**
     * The speed amplifier is round(4 × power): power 1.0 gives 4, 0.6 gives round(2.4) = 2.
     */
    private static final int SPEED_MULTIPLIER = 4;
	private static final int REGENERATION_AMPLIFIER = 2;
	private static final int HASTE_AMPLIFIER = 3;
	/**
	 * The effects last only 20 ticks, so they lapse unless run applies them again.
	 */
	private static final int TICKS_ACTIVE_FOR = 20;

	@Override
    public boolean isTechnique() {
        return false;
    }
	
	@Override
	public boolean isValid(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		// The same burnout and domain amplification rule is repeated in isTriggerable.
		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) {
			return false;
		}

		return super.isValid(owner) && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SOLAR_MANIPULATION);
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

    @Override
    public void run(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		int speedAmplifier = Math.round(SPEED_MULTIPLIER * getPower(owner));

		owner.m_7292_(new MobEffectInstance(MobEffects.f_19596_, TICKS_ACTIVE_FOR, speedAmplifier, false, false, false));
		owner.m_7292_(new MobEffectInstance(MobEffects.f_19598_, TICKS_ACTIVE_FOR, HASTE_AMPLIFIER, false, false, false));

		// This check comes after the effects are applied, so the run that crosses the threshold
		// still grants them. The limit of 50 is separate from the 2.5 per-use cost.
		if (cap.getEnergy() < 50) {
			AbilityHandler.untrigger(owner, this);
		}
    }

    @Override
    public float getCost(LivingEntity owner) {
    	return 2.5f;
    }
	
	@Override
	protected int getCooldown() {
		return 200;
	}
	
	@Override
	public ActivationType getActivationType(LivingEntity owner) {
		return ActivationType.TOGGLED;
	}
	
	public void onEnabled(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		// Activation cost is paid up front
		cap.useEnergy(100);
		// f_19605_ is applied only here and not in run, so it lasts just 20 ticks after enabling.
		owner.m_7292_(new MobEffectInstance(MobEffects.f_19605_, TICKS_ACTIVE_FOR, REGENERATION_AMPLIFIER, false, false, false));
	}

	@Override
	public void onDisabled(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		// Applied once on disable, for 10 ticks at amplifier 12.
		owner.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 12, false, false, false));
	}

	@Override
	public boolean shouldTrigger(PathfinderMob mob, @Nullable LivingEntity target) {
		return false;
	}

	@Override
	public MenuType getMenuType() {
		return MenuType.RADIAL;
	}
}
