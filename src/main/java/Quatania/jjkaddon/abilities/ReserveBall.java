/*
 * Implements an instant ability, shown and valid only for IDLE_DEATH_GAMBLE holders, that launches
 * ReserveBallEntity projectiles and then asks the owner's IdleDeathGambleEntity, if one is found,
 * to spin. When m_6144_() is true it fires five balls for 300 energy, otherwise one ball for 100.
 * isTriggerable adds burnout, DOMAIN_AMPLIFICATION and technique checks on top of the base checks.
 * shouldTrigger returns false, so mob AI never fires it.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.IdleDeathGambleEntity;
import Quatania.jjkaddon.entity.projectile.ReserveBallEntity;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class ReserveBall extends Ability {

    @Override public boolean isTechnique() { return false; }

    @Override
    public boolean isDisplayed(LivingEntity owner) {
        return AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.IDLE_DEATH_GAMBLE);
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        return AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.IDLE_DEATH_GAMBLE);
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        // Resolved before the base checks, so an owner lacking the capability throws here even
        // when super would have failed.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        Status s = super.isTriggerable(owner);
        if (s != Status.SUCCESS) return s;

        if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get()))
            return Status.FAILURE;

        // Requires the Idle Death Gamble technique
        if (!AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.IDLE_DEATH_GAMBLE))
            return Status.FAILURE;

        return Status.SUCCESS;
    }

    @Override
    public void run(LivingEntity owner) {
        // Everything below, including the spin, runs only on a ServerLevel.
        if (!(owner.m_9236_() instanceof ServerLevel level)) return;

        // Five balls while sneaking, one otherwise
        int count = owner.m_6144_() ? 5 : 1;
        for (int i = 0; i < count; i++) {
            ReserveBallEntity ball;
            if (count > 1) {
                // The five-ball path uses the three-argument constructor with 8.0f; the single
                // ball uses the two-argument one.
                ball = new ReserveBallEntity(owner, this.getPower(owner), 8.0f );
            } else {
                ball = new ReserveBallEntity(owner, this.getPower(owner));
            }
            level.m_7967_(ball);
        }

        // Called once per run after all balls spawn, not once per ball; a null result means no
        // domain is found and nothing spins.
        IdleDeathGambleEntity domain = IdleDeathGambleEntity.findFor(owner);
        if (domain != null) domain.triggerSpin();

    }

    /**
     * The volley is cheaper per ball: 300 / 5 = 60, against 100 for a single ball.
     */
    @Override
    public float getCost(LivingEntity owner) {
        // The same sneak check as run's ball count.
        if (owner.m_6144_()) {
            return 300.0f; // higher cost for five balls
        } else {
            return 100.0f;
        }
    }

    @Override protected int getCooldown() { return 400; }

    @Override
    public ActivationType getActivationType(LivingEntity owner) { return ActivationType.INSTANT; }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) { return false; }

    @Override public MenuType getMenuType() { return MenuType.J2TSU; }
}
