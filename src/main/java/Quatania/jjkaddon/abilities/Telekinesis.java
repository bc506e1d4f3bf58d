/*
 * A channeled ability that, on each run call, gathers living entities in a box around the owner's
 * eye that extends along the look direction. While the charge is under MAX_DURATION_TICKS, each
 * target is placed at a hold point in front of the owner and given a short stun. Once the charge
 * reaches that limit, targets are given a velocity along the look instead, and the owner's data is
 * channeled again. Owners with burnout, with Domain Amplification toggled, or without LIMITLESS
 * are rejected by both isValid and isTriggerable.
 */
package Quatania.jjkaddon.abilities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.effect.JJKEffects;
import radon.jujutsu_kaisen.util.RotationUtil;

public class Telekinesis extends Ability implements Ability.IChannelened, Ability.IDurationable {

	private static final int MAX_DURATION_TICKS = 100;
	private static final double RANGE = 10;
	private static final double WIDTH = 4;
	private static final double FLING_STRENGTH = 10;
	private static final double FLING_STRENGTH_CROUCHING = 3;

	@Override
	public ActivationType getActivationType(LivingEntity owner) {
		return ActivationType.CHANNELED;
	}


	public boolean isTechnique() {
		return false;
	}

	public int getDuration() {
		return MAX_DURATION_TICKS;
	}

	public void run(LivingEntity owner) {
		Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);
		Vec3 eye = owner.m_146892_();
		// Crouching shortens both the hold distance and the release velocity, using a scale of 3
		// instead of 10.
		double strength = owner.m_6047_() ? FLING_STRENGTH_CROUCHING : FLING_STRENGTH;
		Vec3 holdPoint = eye.m_82549_(look.m_82490_(strength));
		AABB bounds = AABB.m_165882_(eye, WIDTH, WIDTH, WIDTH).m_82369_(look.m_82490_(RANGE));
		// getDuration returns the same limit, so the first 100 ticks of charge pin targets and any
		// later call releases them.
		boolean releasing = getCharge(owner) >= MAX_DURATION_TICKS;
		// The filter leaves out the owner and any entity with Domain Amplification toggled.
		for (LivingEntity entity : owner.m_9236_().m_6443_(LivingEntity.class, bounds, e -> e != owner && !isDomainAmpImmune(e))) {
			if (releasing) {
				entity.m_20256_(look.m_82490_(strength));
			} else {
				entity.m_7678_(holdPoint.f_82479_, holdPoint.f_82480_, holdPoint.f_82481_, entity.m_146908_(), entity.m_146909_());
				entity.m_20256_(Vec3.f_82478_);
				// Five ticks is short, so the stun lapses soon after run stops pinning, while each
				// call renews it.
				final int PIN_STUN_REFRESH = 5;
				entity.m_7292_(new MobEffectInstance(JJKEffects.STUN.get(), PIN_STUN_REFRESH, 0, false, false, false));
			}
			entity.f_19864_ = true;
		}
		// This runs after the loop, so every target gets its velocity before the channel call.
		if (releasing) {
			owner.m_6674_(InteractionHand.MAIN_HAND);
			// orElseThrow throws if the owner has no sorcerer data.
			ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
			cap.channel(this);
		}
	}

	private boolean isDomainAmpImmune(LivingEntity entity) {
		// An entity without sorcerer data yields false, so it can still be caught.
		return entity.getCapability(SorcererDataHandler.INSTANCE)
				.map(data -> data.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get()))
				.orElse(false);
	}


	public boolean isMelee() {
		return false;
	}

	@Override
	public MenuType getMenuType() {
		return MenuType.J2TSU;
	}

	@Override
	public float getCost(LivingEntity owner) {
		return 2;
	}

	@Override
	public boolean isValid(LivingEntity owner) {
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) {
			return false;
		}
		if (!cap.hasTechnique(CursedTechnique.LIMITLESS)) {
			return false;
		}
		return super.isValid(owner);
	}

	@Override
	public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
		// Mob AI never triggers this ability.
		return false;
	}

	@Override
	public Status isTriggerable(LivingEntity owner) {
		Ability.Status status = super.isTriggerable(owner);

		// Any non-success status from the base check is returned before this class's own checks
		// run.
		if (status != Status.SUCCESS) {
			return status;
		}
	
		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) {
			return Status.FAILURE;
		}

		if (!cap.hasTechnique(CursedTechnique.LIMITLESS)) return Status.FAILURE;

		return Status.SUCCESS;
	}

	@Override
	public int getCooldown() {
		return 400;
	}

	@Override
	public Classification getClassification() {
		return Classification.BLUE;
	}

}
