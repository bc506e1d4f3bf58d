/*
 * An instant ability that halts the owner's blood projectiles. On the server it gathers every
 * BloodProjectileEntity the owner owns within reach, zeroes its motion and marks it resting. It
 * shares the usual blood-manipulation checks and pricing, and mobs never trigger it.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.blood.BloodType;
import Quatania.jjkaddon.entity.projectile.BloodProjectileEntity;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class Rest extends Ability {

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

		return super.isValid(owner) && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.BLOOD_MANIPULATION);
	}

	@Override
	public Status isTriggerable(LivingEntity owner) {
		final Status status = super.isTriggerable(owner);
		if (status != Status.SUCCESS) return status;

		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;

		return Status.SUCCESS;
	}

	@Override
	public void run(LivingEntity owner) {
		owner.m_6674_(InteractionHand.MAIN_HAND);

		// Entities are searched and changed only on the server.
		if (owner.m_9236_().f_46443_) return;

		// The same 32-block reach as BloodReabsorb.
		List<BloodProjectileEntity> blood = owner.m_9236_().m_6443_(BloodProjectileEntity.class, owner.m_20191_().m_82400_(32), projectile -> projectile.m_19749_() == owner);

		// The search box is the owner's hitbox grown by 32 blocks on every side, so a 0.6-wide
		// player searches 64.6 blocks across. The filter compares owners by identity, which leaves
		// other casters' blood alone, and when nothing is found the loop does nothing.
		for (BloodProjectileEntity entity : blood) {
			// Motion is zeroed as well as the flag set, so the projectile stops at this moment
			// rather than coasting on.
			entity.m_20256_(Vec3.f_82478_);
			entity.setResting(true);
		}
	}

	@Override
	public float getCost(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		// 12 for human blood with RCT1 unlocked, otherwise 10.
		if (BloodType.of(owner) == BloodType.HUMAN && cap.isUnlocked(JJKAbilities.RCT1.get())) {
			return 12.0F;
		}

		return 10.0F;
	}

	@Override
	protected int getCooldown() {
		// 20 ticks, a one-second cooldown.
		return 20;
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
