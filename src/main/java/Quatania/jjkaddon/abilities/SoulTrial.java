/*
 * Implements an instant ability, limited to Shrine users, that picks a non-friendly living target
 * within 20 blocks of the owner's look and sets up a trial in the limbo level. isTriggerable
 * stores the chosen entity in the target field and run reads it, so run depends on isTriggerable
 * having just run on the same instance. run puts a clone of the caster in the target's level and
 * passes the owner, limbo and a safe position to m_264318_. Sixty ticks later it spawns a clone of
 * the target in limbo and registers all four entity ids with LimboTrialManager.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.TrialLimboCloneEntity;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;
import Quatania.jjkaddon.technique.LimboTrialManager;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.RotationUtil;
import radon.jujutsu_kaisen.world.dimension.JJKDimensions;

public class SoulTrial extends Ability {
	private static final double RANGE = 20.0D;
	private static final int TARGET_CLONE_DELAY = 60;

	/**
	 * Written by isTriggerable once the base check passes, and set to null when nothing is in
	 * view.
	 */
	private LivingEntity target;

	@Override
	public Status isTriggerable(LivingEntity owner) {
		Status status = super.isTriggerable(owner);

		if (status != Status.SUCCESS) {
			return status;
		}

		// Entities for which friendsCheck returns true are skipped, so allies are never picked.
		LivingEntity target = RotationUtil.getExpandedLookAt(owner, RANGE, e -> e instanceof LivingEntity le && !HelperMethods.friendsCheck(owner, le));
		this.target = target;

		if (target == null) {
			return Status.FAILURE;
		}

		ISorcererData casterCap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		// The caster's data is required, but a target without sorcerer data fails the check
		// instead of throwing.
		ISorcererData targetCap = target.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);

		if (targetCap == null) {
			return Status.FAILURE;
		} else if (casterCap.hasBurnout() || casterCap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) {
			return Status.FAILURE;
		}

		// The target may have at most half the caster's power: with caster power 8, a target at 4
		// passes and one at 5 fails.
		if (targetCap.getAbilityPower() > casterCap.getAbilityPower() / 2) {
			return Status.FAILURE;
		}

		return Status.SUCCESS;
	}

	@Override
	public void run(LivingEntity owner) {
		// Each guard returns before any clone is made, so a missing level or target leaves nothing
		// behind.
		if (!(owner.m_9236_() instanceof ServerLevel homeLevel)) return;

		LivingEntity target = this.target;
		if (target == null) return;

		if (!(target.m_9236_() instanceof ServerLevel targetLevel)) return;

		MinecraftServer server = homeLevel.m_7654_();
		if (server == null) return;

		ServerLevel limbo = server.m_129880_(JJKDimensions.LIMBO_KEY);
		if (limbo == null) return;

		// Both dimension ids are read before the owner leaves its level.
		ResourceLocation casterHomeDim = homeLevel.m_46472_().m_135782_();
		ResourceLocation targetHomeDim = targetLevel.m_46472_().m_135782_();

		if (target instanceof Mob targetMob) {
			targetMob.m_21530_();
		}

		ISorcererData targetCapNow = target.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);
		// The snapshot is taken now, so the later target clone copies the target's data as it was
		// at cast time, or none when the target has no data.
		CompoundTag targetSnapshot = targetCapNow != null ? targetCapNow.serializeNBT() : null;

		TrialLimboCloneEntity casterClone = new TrialLimboCloneEntity(owner, casterHomeDim);
		if (owner instanceof ServerPlayer player) {
			casterClone.setPlayer(player.m_36316_());
		}
		casterClone.relocateToLevel(targetLevel);
		targetLevel.m_7967_(casterClone);
		casterClone.getCapability(SorcererDataHandler.INSTANCE).ifPresent(ISorcererData::clearToggled);

		// Only x and z of the safe position are used, with y fixed at 200, and the target clone
		// reuses the same column.
		BlockPos limboPos = HelperMethods.findSafePos(limbo, owner);
		owner.m_264318_(limbo, limboPos.m_123341_(), 200.0D, limboPos.m_123343_(), Set.of(), owner.m_146908_(), owner.m_146909_());

		ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		// The task captures locals, not the field, so a later isTriggerable call cannot change
		// which target it clones.
		cap.delayTickEvent(() -> {
			try {
				TrialLimboCloneEntity targetClone = new TrialLimboCloneEntity(target, targetHomeDim);
				if (targetSnapshot != null) {
					targetClone.setCapabilitySnapshot(targetSnapshot);
				}
				targetClone.relocateToLevel(limbo);
				limbo.m_7967_(targetClone);
				targetClone.m_7678_(limboPos.m_123341_(), 200.0D, limboPos.m_123343_(), owner.m_146908_(), owner.m_146909_());
				targetClone.getCapability(SorcererDataHandler.INSTANCE).ifPresent(ISorcererData::clearToggled);

				// Arguments are owner, target, caster clone and target clone ids, then the
				// caster's home dimension.
				LimboTrialManager.register(new LimboTrialManager.Trial(
						owner.m_20148_(),
						target.m_20148_(),
						casterClone.m_20148_(),
						targetClone.m_20148_(),
						casterHomeDim
				));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, TARGET_CLONE_DELAY);
	}

	@Override
	public float getCost(LivingEntity owner) {
		return 1000;
	}

	@Override
	public int getCooldown() {
		// 3600 ticks.
		return 60 * 60;
	}

	@Override
	public Classification getClassification() {
		return Classification.NONE;
	}

	@Override
	public boolean isValid(LivingEntity owner) {
		return super.isValid(owner) && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SHRINE);
	}

	@Override
	public boolean isTechnique() {
		return false;
	}

	/**
	 * Mobs never choose this ability on their own.
	 */
	@Override
	public boolean shouldTrigger(PathfinderMob mob, @Nullable LivingEntity target) {
		return false;
	}

	@Override
	public ActivationType getActivationType(LivingEntity owner) {
		return ActivationType.INSTANT;
	}

	@Override
	public MenuType getMenuType() {
		return MenuType.J2TSU;
	}
}
