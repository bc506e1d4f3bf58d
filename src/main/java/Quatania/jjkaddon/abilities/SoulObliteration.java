/*
 * Defines a chantable, instant ability that is shown and unlockable only for holders of the
 * IDLE_TRANSFIGURATION technique and that can trigger only while SELF_EMBODIMENT_OF_PERFECTION is
 * toggled. When run, it takes the owner's domain expansion summon and, for each affected entity
 * carrying the transfigured soul effect, deals soul damage scaled by that effect's amplifier,
 * removes the effect and plays a sound at the owner. Sorcerer data is read through the capability
 * with orElseThrow, so an entity without it makes these methods throw.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.registry.AddonSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec2;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.effect.JJKEffects;
import radon.jujutsu_kaisen.entity.base.DomainExpansionEntity;

public class SoulObliteration extends Ability {
	@Override
	public boolean isTechnique() {
		return false;
	}

	@Override
	public boolean isDisplayed(LivingEntity entity) {
		ISorcererData data = entity.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		if(data.hasTechnique(CursedTechnique.IDLE_TRANSFIGURATION)
		) return true;
		return false;
	}

	@Override
	public boolean isChantable() {
		return true;
	}

	@Override
	public ActivationType getActivationType(LivingEntity livingEntity) {
		return ActivationType.INSTANT;
	}

	@Override	
	public boolean shouldTrigger(PathfinderMob pathfinderMob, @Nullable LivingEntity livingEntity) {
		return false;
	}

	@Override
	public Status isTriggerable(LivingEntity entity) {
		ISorcererData data= entity.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		// Without the toggle active the ability fails before the base checks run.
		if(!data.hasToggled(JJKAbilities.SELF_EMBODIMENT_OF_PERFECTION.get()))
			return Status.FAILURE;
		return super.isTriggerable(entity);
	}

	@Override
	public void run(LivingEntity owner) {
		ISorcererData data = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		DomainExpansionEntity domain = data.getSummonByClass(DomainExpansionEntity.class);
		// Without a domain expansion summon there are no targets, so the method does nothing.
		if(domain == null) return;
		for(LivingEntity enemy : domain.getAffected()) {
			MobEffectInstance soulEffect = enemy.m_21124_(JJKEffects.TRANSFIGURED_SOUL.get());
			// Entities in the domain without the transfigured soul effect are skipped.
			if(soulEffect == null) continue;
			int amp = soulEffect.m_19564_();
			// The fraction is min(6, 1.5 × amp) / 10, for example amp 2 gives 0.3 and amp 4 or
			// more caps at 0.6, while amp 0 gives zero damage.
			enemy.m_6469_(JJKDamageSources.soulAttack(owner), enemy.m_21233_() * Math.min(6f, 1.5f * amp) / 10);
			// The effect is consumed, so a later cast finds nothing on this entity until it is
			// reapplied.
			enemy.m_21195_(JJKEffects.TRANSFIGURED_SOUL.get());
			// The sound plays once per damaged entity, and on a non-server level the loop ends
			// after the first one.
			if(owner.m_9236_() instanceof ServerLevel level) {
				level.m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), AddonSounds.IDLE_TRANSFIGURATION.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
			} else return;
		}
	}

	@Override
	public float getCost(LivingEntity player) {
		return 500;
	}

	@Override
	public int getPointsCost() {
		return 125;
	}
	
	@Override
	public int getCooldown() {
		return 600;
	}

	@Override
	public Vec2 getDisplayCoordinates() {
		return new Vec2(3.0F, 1.0F);
	}

	@Override
	public MenuType getMenuType() {
		return MenuType.J2TSU;
	}

	@Override
	public Ability getParent(LivingEntity player) {
		return JJKAbilities.SELF_EMBODIMENT_OF_PERFECTION.get();
	}

	@Override
	public boolean canUnlock(LivingEntity player) {
		ISorcererData data = player.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		if(data.hasTechnique(CursedTechnique.IDLE_TRANSFIGURATION)
		) return true;
		return false;
	}
}
