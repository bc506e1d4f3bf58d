/*
 * Spawns a KaminoFugaEntity with the owner's power and plays the FIRE_ARROW sound, but only while
 * MALEVOLENT_SHRINE is toggled. The menu places it under FIRE_ARROW as its parent, at display
 * coordinates (0, 4.5). It is displayed only for owners whose sorcerer data holds the base
 * CursedTechnique.SHRINE, not the addon's technique record. run does its work only on a
 * ServerLevel. AI mobs never fire it on their own.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.projectile.KaminoFugaEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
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
import radon.jujutsu_kaisen.sound.JJKSounds;

public class KaminoFuga extends Ability {
    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isChantable() {
        return true;
    }

    @Override
    public boolean isDisplayed(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        // This reads the base mod's sorcerer capability, not AddonTechniqueData, so owners with
        // only the addon's SHRINE do not see it.
        if (cap.hasTechnique(CursedTechnique.SHRINE)) {
            return true;
        }
        return false;
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.INSTANT;
    }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        // The shrine toggle is checked before anything else. Without it the result is FAILURE, and
        // the base triggerability checks are never consulted.
        if (cap.hasToggled(JJKAbilities.MALEVOLENT_SHRINE.get())) {
            return super.isTriggerable(owner);
        }
        return Status.FAILURE;
    }

    @Override
    public void run(LivingEntity owner) {
        // On any other level type, run returns without spawning an entity or playing a sound.
        if (owner.m_9236_() instanceof ServerLevel level) {
            KaminoFugaEntity entity = new KaminoFugaEntity(owner, this.getPower(owner));
            level.m_7967_(entity);

            level.m_6263_(
                    null,
                    owner.m_20185_(),
                    owner.m_20186_(),
                    owner.m_20189_(),
                    JJKSounds.FIRE_ARROW.get(),
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        }
    }

    @Override
    public float getCost(LivingEntity owner) {
        // The energy cost is 1000 and the points cost is 400. The cooldown of 2400 is four times
        // Kai's 600. Unlike the other abilities here, getCooldown is public.
        return 1000.0F;
    }

    @Override
    public int getPointsCost() {
        return 400;
    }

    @Override
    public int getCooldown() {
        return 2400;
    }

    @Override
    public Vec2 getDisplayCoordinates() {
        return new Vec2(0.0F, 4.5F);
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.J2TSU;
    }

    @Override
    public Ability getParent(LivingEntity owner) {
        return JJKAbilities.FIRE_ARROW.get();
    }
}
