/*
 * Adds a toggled melee effect that deals delayed soul damage and lowers the target's output. run
 * does nothing; the work starts in attack, which handles only melee damage sources and passes them
 * to perform. perform plays a slash sound and particle at the target right away, then schedules
 * through the caster's sorcerer capability a hit 20 ticks later whose size depends on the caster's
 * power and the target's traits. Burnout or toggled domain amplification blocks both triggering
 * and validity, and validity also needs the SHRINE technique.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;
import radon.jujutsu_kaisen.client.particle.JJKParticles;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;

public class SoulDismantle extends Ability implements Ability.IAttack, Ability.IToggled {
    private static final float DAMAGE = 0.5f;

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
        // Non-melee sources return false and cause no sound, particle or delayed hit.
        if (!HelperMethods.isMelee(source)) return false;
        this.perform(owner, target);
        return true;
    }

    private void perform(LivingEntity owner, LivingEntity target) {
        if (!(owner.m_9236_() instanceof ServerLevel level)) return;
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        owner.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                JJKSounds.SLASH.get(), SoundSource.MASTER, 1f, 1f);
        // The particle is sent with a count of 0, and the target's numeric id goes in the first
        // offset argument next to a speed of 1.
        level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(),
                0, target.m_19879_(), 0, 0, 1);
        // The damage runs 20 ticks later through the caster's capability rather than right away,
        // so it lands after the slash effects.
        cap.delayTickEvent(() -> {
            // The target's state may have changed during the delay, so it is checked again before
            // any damage.
            if (target.m_21224_()) return;

            float incarnatedMult = !JJKAbilities.hasTrait(target, Trait.INCARNATED) ? 1f : 1.5f;
            float vesselMult = !JJKAbilities.hasTrait(target, Trait.VESSEL) ? 1f : 0.75f;
            DamageSource source = JJKDamageSources.soulAttack(owner);
            // With power 10 the base is 10 times 0.5, which is 5; an incarnated target takes 7.5,
            // a vessel 3.75, and a target with both traits 5.625.
            target.m_6469_(source, this.getPower(owner) * DAMAGE * incarnatedMult * vesselMult);
            target.getCapability(SorcererDataHandler.INSTANCE).ifPresent(targetCap -> {
                // Output is lowered twice per hit, and only when the target has a sorcerer
                // capability at all.
                targetCap.decreaseOutput();
                targetCap.decreaseOutput();
            });
        }, 20);
    }

    @Override
    public float getCost(LivingEntity owner) {
        return 50f;
    }

    @Override
    public int getCooldown() {
        return 60;
    }

    @Override
    public Classification getClassification() {
        return Classification.SLASHING;
    }

    @Override
    public void onEnabled(LivingEntity owner) {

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
        if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;
        return Status.SUCCESS;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        // Burnout and domain amplification are checked before the superclass, so either one makes
        // the ability invalid regardless of the SHRINE check.
        if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;
        return super.isValid(owner) && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SHRINE);
    }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.RADIAL;
    }
}
