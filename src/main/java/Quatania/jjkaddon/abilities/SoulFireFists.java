/*
 * Adds a toggled melee effect that sets the target on fire and lands delayed soul damage. run does
 * nothing; attack handles only melee damage sources and passes them to perform. perform plays a
 * slash sound, shows flame particles, ignites the target and resets its f_19802_ counter at once,
 * then schedules a hit through the caster's sorcerer capability. The ability is displayed,
 * unlockable and valid only for owners with the SHRINE technique, and burnout or toggled domain
 * amplification blocks triggering and validity.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec2;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;
import radon.jujutsu_kaisen.client.particle.FireParticle;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;

public class SoulFireFists extends Ability implements Ability.IAttack, Ability.IToggled {
    private static final float DAMAGE = 0.7f;
    /**
     * Passed as the burn length when the target is ignited, so each melee hit sets 4 seconds of
     * fire.
     */
    private static final int FIRE_SECONDS = 4;
    /**
     * The ignition happens at once, but the soul damage waits this many ticks.
     */
    private static final int HIT_DELAY = 10; // 0.5s before damage lands

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.TOGGLED;
    }

    @Override
    public void run(LivingEntity livingEntity) {

    }

    @Override
    public boolean attack(DamageSource source, LivingEntity owner, LivingEntity target) {
        // Non-melee sources return false and cause no fire, particles or damage.
        if (!HelperMethods.isMelee(source)) return false;
        this.perform(owner, target);
        return true;
    }

    private void perform(LivingEntity owner, LivingEntity target) {
        if (!(owner.m_9236_() instanceof ServerLevel level)) return;
        owner.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                JJKSounds.SLASH.get(), SoundSource.MASTER, 1f, 1f);
        // Eight flame particles start at the target's mid-height, its y plus half of m_20206_,
        // spread 0.3 on each axis.
        level.m_8767_(new FireParticle.FireParticleOptions(1.0f, false, 20),
                target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0, target.m_20189_(),
                8, 0.3, 0.3, 0.3, 0.01);
        // Set the target on fire and reset its invulnerability frames
        target.m_20254_(FIRE_SECONDS);
        target.f_19802_ = 0;
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        cap.delayTickEvent(() -> {
            // The target's state may have changed during the delay, so it is checked again before
            // damage.
            if (target.m_21224_()) return;
            float incarnatedMult = !JJKAbilities.hasTrait(target, Trait.INCARNATED) ? 1f : 1.5f;
            float vesselMult = !JJKAbilities.hasTrait(target, Trait.VESSEL) ? 1f : 0.75f;
            DamageSource source = JJKDamageSources.soulAttack(owner);
            // With power 10 the base is 10 times 0.7, which is 7; an incarnated target takes 10.5,
            // a vessel 5.25, and a target with both traits 7.875.
            target.m_6469_(source, this.getPower(owner) * DAMAGE * incarnatedMult * vesselMult);
        }, HIT_DELAY);
    }

    @Override
    public void onEnabled(LivingEntity owner) {

    }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.RADIAL;
    }

    @Override
    public Ability getParent(LivingEntity owner) {
        // Places this ability under cursed energy flow as its parent.
        return JJKAbilities.CURSED_ENERGY_FLOW.get();
    }

    @Override
    public Classification getClassification() {
        return Classification.FIRE;
    }

    /**
     * Uses the same SHRINE check as canUnlock and isValid, so owners without SHRINE neither see
     * nor unlock the ability.
     */
    @Override
    public boolean isDisplayed(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        return AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SHRINE);
    }

    @Override
    public boolean canUnlock(LivingEntity owner) {
        return AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SHRINE);
    }

    @Override
    public float getCost(LivingEntity owner) {
        return 80f;
    }

    @Override
    public void onDisabled(LivingEntity owner) {

    }

    @Override
    public boolean isChantable() {
        return true;
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS) return status;
        // Burnout or domain amplification blocks triggering only after the superclass checks have
        // passed.
        if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;
        return Status.SUCCESS;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        // Burnout and domain amplification are checked before the superclass, so either one makes
        // the ability invalid whatever the other checks say.
        if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;
        return super.isValid(owner) && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SHRINE);
    }

    @Override
    public int getCooldown() {
        return 20;
    }

    @Override
    public int getPointsCost() {
        return 50;
    }

    @Override
    public Vec2 getDisplayCoordinates() {
        return new Vec2(0, 3);
    }
}
