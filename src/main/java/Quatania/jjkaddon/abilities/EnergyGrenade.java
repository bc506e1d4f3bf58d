/*
 * An instant, chantable ability that, when run, spawns a CursedShotEntity built from the owner and
 * getPower(owner), then plays the SPARK sound at the owner's position. It shares the
 * SOLAR_MANIPULATION, burnout and domain-amplification gates with the other abilities here. Run
 * also checks that the owner still has at least getCost energy and untriggers the ability instead
 * of firing when short.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.projectile.CursedShotEntity;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;

public class EnergyGrenade extends Ability {

    @Override public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isChantable() {
        return true;
    }
    @Override
    public boolean isValid(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        if (cap.hasBurnout()) return false;
        if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;
        return super.isValid(owner) &&
                AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SOLAR_MANIPULATION);
    }


    @Override public Status isTriggerable(LivingEntity owner) {
        // The base status is checked first, so the capability is only resolved when the parent
        // already reports SUCCESS.
        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS) return status;

        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        if (cap.hasBurnout()) return Status.FAILURE;
        if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;

        return Status.SUCCESS;
    }

    @Override public void run(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // With the cost of 200, an owner at 199.9 energy is untriggered and nothing is spawned,
        // while exactly 200 proceeds; no energy is deducted in this method.
        if (cap.getEnergy() < getCost(owner)) {
            AbilityHandler.untrigger(owner, this);
            return;
        }

        // m_6674_ runs before the f_46443_ test, so it happens whichever way that flag is set.
        owner.m_6674_(InteractionHand.MAIN_HAND);

        // When f_46443_ is true the method stops here, so the projectile and sound are only
        // created when it is false.
        if (owner.m_9236_().f_46443_) return;

        CursedShotEntity grenade = new CursedShotEntity(owner, getPower(owner));
        owner.m_9236_().m_7967_(grenade);
        // Volume is 1.0 and pitch is 1.2 plus 0.2 times a value from
        // HelperMethods.RANDOM.m_188501_, which varies the sound per shot.
        owner.m_9236_().m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), JJKSounds.SPARK.get(), SoundSource.MASTER, 1.0F, 1.2F + HelperMethods.RANDOM.m_188501_() * 0.2F);
    }

    @Override public float getCost(LivingEntity owner) {

        // This fixed 200 is also the energy threshold that run compares against.
        return 200.0F;
    }
    @Override public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        // Returning false means PathfinderMob owners never fire this by themselves.
        return false;
    }

    @Override protected int getCooldown() {
        return 300;
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.INSTANT;
    }

    @Override
    public MenuType getMenuType() {
        // Listed in the J2TSU menu, unlike the RADIAL menu used by the other two abilities.
        return MenuType.J2TSU;
    }
}
