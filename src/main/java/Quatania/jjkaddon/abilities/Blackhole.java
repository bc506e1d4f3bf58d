/*
 * Solar-manipulation ability that spawns an owned BlackHoleEntity at the owner's x and z, 30 above
 * their y. It then plays an explosion sound and dismisses the owner's SunEntity summons.
 * Permission is decided in isTriggerable: an instance already toggled passes at once, while
 * burnout or domain amplification blocks it. Otherwise the owner must be in a zone or have
 * CELESTIALSTAR toggled to reach the base checks. Its cost of 2000 and cooldown of 3600 are the
 * largest among these abilities.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.projectile.BlackHoleEntity;
import Quatania.jjkaddon.entity.summons.SunEntity;
import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.sounds.SoundSource;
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

public class Blackhole extends Ability {

	@Override
	public boolean isTechnique() {
		return false;
	}
	@Override
    public boolean isValid(LivingEntity owner) {

		final ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		// Burnout or active domain amplification hides the ability before the technique check is
		// consulted.
		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;

            return super.isValid(owner) && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SOLAR_MANIPULATION);

	}
	@Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        // A mob with no target never triggers this. With a target, the choice depends on random
        // draws and, when not channeling, on m_142582_ against the target.
        if (target == null) return false;

        if (JJKAbilities.isChanneling(owner, this)) {
            return HelperMethods.RANDOM.m_188503_(1) != 0;
        } else {
            return HelperMethods.RANDOM.m_188503_(3) == 0 && owner.m_142582_(target);
        }
    }

	@Override
	public ActivationType getActivationType(LivingEntity owner){
		return ActivationType.INSTANT;
	}

	@Override
    public Status isTriggerable(LivingEntity owner) {
		final ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		// This check comes before the burnout test, so an instance already toggled keeps returning
		// SUCCESS even under burnout or domain amplification.
		if (JJKAbilities.hasToggled(owner, this)) return Status.SUCCESS;
		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;
		// Being in a zone or having CELESTIALSTAR toggled are the only routes to the base checks.
		// With neither, the method falls through to FAILURE.
		if (cap.isInZone()) return super.isTriggerable(owner);
		if (cap.hasToggled(AddonAbilities.CELESTIALSTAR.get())) return super.isTriggerable(owner);
		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;

		return Status.FAILURE;
	}

	@Override
    public void run(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // The capability lookup above has already run and can throw, but nothing is spawned when
        // the level's f_46443_ flag is set.
        if (owner.m_9236_().f_46443_) return;

        BlackHoleEntity singularity = new BlackHoleEntity(AddonEntities.BLACKHOLE.get(), owner.m_9236_(), owner);

        // Example: an owner at y 64 puts the black hole at y 94, directly above them.
        singularity.m_6034_(owner.m_20185_(), owner.m_20186_() + 30, owner.m_20189_());
        owner.m_9236_().m_7967_(singularity);
        // The sound plays at the owner, not at the spawn point, with a pitch of 1.2 plus 0.2 times
        // a random draw.
        owner.m_9236_().m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), JJKSounds.HOLLOW_PURPLE_EXPLOSION.get(), SoundSource.MASTER, 1.0F, 1.2F + HelperMethods.RANDOM.m_188501_() * 0.2F);
        // Sun summons are dismissed only after the black hole is already added to the level.
        cap.unsummonByClass(SunEntity.class);
    }

	@Override
	public float getCost(LivingEntity owner) {
		return 2000.0F;
	}

	@Override
	protected int getCooldown() {
		return 3600;
	}



	@Override
	public Classification getClassification() {
		return Classification.NONE;
	}

	@Override
	public MenuType getMenuType() {
		return  MenuType.RADIAL;
	}

}
