/*
 * An instant ability that fires one blood projectile where the owner is aiming. Its checks match
 * the other blood abilities: no burnout, no toggled domain amplification, and the blood
 * manipulation technique. run swings the hand on both sides but spawns the projectile and plays
 * the sound only on the server, and shouldTrigger keeps mobs from ever choosing it.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.blood.BloodType;
import Quatania.jjkaddon.entity.projectile.BloodProjectileEntity;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.RotationUtil;

public class PiercingBlood extends Ability {
	/**
	 * These tuning values go straight into the BloodProjectileEntity constructor, along with the
	 * owner's power and blood type.
	 */
	private static final float SPEED = 6.0F;
	private static final float DAMAGE = 4.0F;
	/**
	 * Amplifier 0 is the first effect level, and the 30-tick duration below is one and a half
	 * seconds.
	 */
	private static final int POISON_AMPLIFIER = 0;
	private static final int POISON_DURATION = 30;
	private static final float HEAL_AMOUNT = 0.5F;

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
		// The swing comes before the side check so the client plays the arm animation too.
		owner.m_6674_(InteractionHand.MAIN_HAND);

		// Only the server spawns the entity and plays the sound, so nothing is created twice.
		if (owner.m_9236_().f_46443_) return;

		BloodProjectileEntity projectile = new BloodProjectileEntity(owner, getPower(owner), BloodType.of(owner), this,
				RotationUtil.getTargetAdjustedLookAngle(owner), SPEED, DAMAGE, POISON_AMPLIFIER, POISON_DURATION, HEAL_AMOUNT);
		owner.m_9236_().m_7967_(projectile);

		// A null player sends the sound to every nearby player, the caster included; the pitch
		// falls between 1.2 and 1.4, so a random value of 0.5 gives 1.3.
		owner.m_9236_().m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
				JJKSounds.JACOBS_CHARGE.get(), SoundSource.MASTER, 1.0F,
				1.2F + HelperMethods.RANDOM.m_188501_() * 0.2F);
	}

	@Override
	public float getCost(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		// Same pricing as FlowingRedScale: 12 for human blood with RCT1 unlocked, otherwise 10.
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
