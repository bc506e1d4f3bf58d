/*
 * A toggled blood-manipulation buff: while on, run gives the owner the two effects below and
 * switches itself off once cursed energy drops under 50. isValid and isTriggerable both refuse it
 * during burnout or while domain amplification is toggled, and isValid also requires the blood
 * manipulation technique. The cost depends on blood type and on whether RCT1 is unlocked.
 * FlowingRedScaleStack builds on this class and on its being toggled.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.blood.BloodType;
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

public class FlowingRedScale extends Ability implements Ability.IToggled {
	/**
	 * Amplifiers count from 0, so 1 is the effect's second level.
	 */
	private static final int SPEED_AMPLIFIER = 1;
	private static final int STRENGTH_AMPLIFIER = 1;
	/**
	 * Each run call sets the effects to this length, 20 ticks or one second, so they lapse soon
	 * after run stops being called; protected so FlowingRedScaleStack reuses it.
	 */
	protected static final int TICKS_ACTIVE_FOR = 20;

	@Override
	public boolean isTechnique() {
		return false;
	}

	@Override
	public boolean isValid(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) {
			return false;
		}

		return super.isValid(owner) && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.BLOOD_MANIPULATION);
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

		// The three false flags make the effect non-ambient, hide its particles and hide its icon.
		owner.m_7292_(new MobEffectInstance(MobEffects.f_19596_, TICKS_ACTIVE_FOR, SPEED_AMPLIFIER, false, false, false));
		owner.m_7292_(new MobEffectInstance(MobEffects.f_19600_, TICKS_ACTIVE_FOR, STRENGTH_AMPLIFIER, false, false, false));

		// The check comes after the effects, so the call that finds energy under 50 still grants
		// them once before untriggering.
		if (cap.getEnergy() < 50) {
			AbilityHandler.untrigger(owner, this);
		}
	}

	@Override
	public float getCost(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		// Human blood with RCT1 unlocked costs 12; any other case, including RCT1 without human
		// blood, costs 10.
		if (BloodType.of(owner) == BloodType.HUMAN && cap.isUnlocked(JJKAbilities.RCT1.get())) {
			return 12.0F;
		}

		return 10.0F;
	}

	@Override
	protected int getCooldown() {
		// 200 ticks is a ten-second cooldown.
		return 200;
	}

	@Override
	public ActivationType getActivationType(LivingEntity owner) {
		return ActivationType.TOGGLED;
	}

	@Override
	public void onEnabled(LivingEntity owner) {
	}

	@Override
	public void onDisabled(LivingEntity owner) {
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
