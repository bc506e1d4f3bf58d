/*
 * Fires a slashing projectile for owners with the addon's SHRINE technique. Display, validity and
 * triggering each check that technique through AddonTechniqueData. Triggering also rejects owners
 * who are burnt out or have domain amplification toggled. run spawns a KaiEntity with the owner's
 * power and sets its motion from the owner's target-adjusted look angle. It then plays the addon's
 * KAI sound at the owner. AI mobs never fire it on their own.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.projectile.KaiEntity;
import Quatania.jjkaddon.registry.AddonSounds;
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
import radon.jujutsu_kaisen.util.RotationUtil;

public class Kai extends Ability {
    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isDisplayed(LivingEntity owner) {
        return AddonTechniqueData.hasTechnique(
                owner,
                AddonCursedTechnique.SHRINE
        );
    }

    @Override
    public Classification getClassification() {
        return Classification.SLASHING;
    }

    @Override
    public boolean isChantable() {
        return true;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        return AddonTechniqueData.hasTechnique(
                owner,
                AddonCursedTechnique.SHRINE
        );
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        // Sorcerer data is read before the base check, so an owner lacking it throws even when the
        // base class would have refused.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS) return status;

        // The technique is checked again here as well as in isValid, next to the burnout and
        // amplification flags.
        return !cap.hasBurnout()
                && !cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())
                && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SHRINE)
                ? Status.SUCCESS
                : Status.FAILURE;
    }

    @Override
    public void run(LivingEntity owner) {
        KaiEntity slash = new KaiEntity(owner, this.getPower(owner), 8.0f);

        // The look angle from RotationUtil is multiplied through m_82490_ with 5.0, and the result
        // is passed to m_20256_ on the slash.
        slash.m_20256_(
                RotationUtil.getTargetAdjustedLookAngle(owner).m_82490_(5.0)
        );

        owner.m_9236_().m_7967_(slash);

        // The sound plays at the owner's position rather than the slash's, with volume and pitch
        // both 1.
        owner.m_9236_().m_6263_(
                null,
                owner.m_20185_(),
                owner.m_20186_(),
                owner.m_20189_(),
                AddonSounds.KAI.get(),
                SoundSource.MASTER,
                1.0f, 1.0f
        );
    }

    @Override
    public float getCost(LivingEntity owner) {
        // The energy cost is 400 and the cooldown is 600.
        return 400.0f;
    }

    @Override
    protected int getCooldown() {
        return 600;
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
    public MenuType getMenuType() {
        return MenuType.J2TSU;
    }
}
