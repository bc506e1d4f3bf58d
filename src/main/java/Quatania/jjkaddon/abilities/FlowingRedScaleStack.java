/*
 * A stronger layer on FlowingRedScale that is valid only while the base ability is toggled; it
 * reuses the base checks, cost and cooldown but grants the effects at amplifier 3 and ends once
 * the base is turned off.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.registry.AddonAbilities;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class FlowingRedScaleStack extends FlowingRedScale {
	/**
	 * These hide the base class's private amplifiers rather than change them; 3 is the fourth
	 * effect level.
	 */
	private static final int SPEED_AMPLIFIER = 3;
	private static final int STRENGTH_AMPLIFIER = 3;

	@Override
	public boolean isValid(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		return super.isValid(owner) && cap.hasToggled(AddonAbilities.FLOWINGREDSCALE.get());
	}

	@Override
	public void run(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		owner.m_7292_(new MobEffectInstance(MobEffects.f_19596_, TICKS_ACTIVE_FOR, SPEED_AMPLIFIER, false, false, false));
		owner.m_7292_(new MobEffectInstance(MobEffects.f_19600_, TICKS_ACTIVE_FOR, STRENGTH_AMPLIFIER, false, false, false));

		// Untoggling the base does not stop this ability by itself, so run checks the base on each
		// call and untriggers itself when it is gone.
		if (cap.getEnergy() < 50 || !cap.hasToggled(AddonAbilities.FLOWINGREDSCALE.get())) {
			AbilityHandler.untrigger(owner, this);
		}
	}
}
