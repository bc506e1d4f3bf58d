/*
 * Instant blood-manipulation ability that swings the owner's main hand and then calls explodeBlood
 * on each of the owner's BloodProjectileEntity instances within 128 of their box. Burnout or
 * domain amplification blocks both visibility and triggering, and mobs never pick it.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.projectile.BloodProjectileEntity;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class BloodExplode extends Ability {

	@Override
	public boolean isTechnique() {
		return false;
	}

	@Override
	public boolean isChantable() {
		return false;
	}

	@Override
	public boolean isValid(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;

		// The ability appears only for owners who have BLOOD_MANIPULATION as an addon technique
		// and who also pass the base validity check.
		return super.isValid(owner) && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.BLOOD_MANIPULATION);
	}

	@Override
	public Status isTriggerable(LivingEntity owner) {
		final Status status = super.isTriggerable(owner);
		// A base failure is returned before the capability is read, so its specific status reaches
		// the caller.
		if (status != Status.SUCCESS) return status;

		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;

		return Status.SUCCESS;
	}

	@Override
	public void run(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		// The swing comes before the f_46443_ return, so it runs whether or not that flag is set.
		owner.m_6674_(InteractionHand.MAIN_HAND);

		if (owner.m_9236_().f_46443_) return;

		// Matches only projectiles whose m_19749_ is this owner, searched in the owner's m_20191_
		// box grown through m_82400_ by 128. That is four times the 32 that BloodReabsorb uses.
		List<BloodProjectileEntity> blood = owner.m_9236_().m_6443_(BloodProjectileEntity.class, owner.m_20191_().m_82400_(128), projectile -> projectile.m_19749_() == owner);

		// Each projectile performs its own explosion. With none in range, the loop does nothing.
		for (BloodProjectileEntity entity : blood) {
			entity.explodeBlood();
		}
	}

	@Override
	public float getCost(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		// The cost is a flat 100 whatever the capability holds, although the lookup above still
		// throws when sorcerer data is absent.
		return 100F;
	}

	@Override
	protected int getCooldown() {
		return 300;
	}

	@Override
	public ActivationType getActivationType(LivingEntity owner) {
		return ActivationType.INSTANT;
	}

	@Override
	public MenuType getMenuType() {
		return MenuType.RADIAL;
	}

	@Override
	public boolean shouldTrigger(PathfinderMob mob, @Nullable LivingEntity target) {
		return false;
	}
}
