package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.IdleDeathGambleEntity;
import Quatania.jjkaddon.entity.projectile.ShutterDoorEntity;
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
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.RotationUtil;

/**
 * Idle Death Gamble ability.
 * Spawns a shutter door at the non-friendly entity the caster looks at
 * and starts the spin of the caster's Idle Death Gamble domain, if any.
 */
public class ShutterDoors extends Ability {

    private static final double RANGE = 32.0;

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        return AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.IDLE_DEATH_GAMBLE);
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS)
            return status;
        if (!AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.IDLE_DEATH_GAMBLE))
            return Status.FAILURE;
        if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get()))
            return Status.FAILURE;
        // With no non-friendly living entity within 32 blocks of the look direction, the ability
        // fails to trigger.
        if (getTarget(owner) == null)
            return Status.FAILURE;
        return Status.SUCCESS;
    }

    private LivingEntity getTarget(LivingEntity owner) {
        return RotationUtil.getExpandedLookAt(owner, RANGE, e -> e instanceof LivingEntity le && !HelperMethods.friendsCheck(owner, le));
    }

    @Override
    public void run(LivingEntity owner) {
        // The ability is shared by every caster, so run looks for this caster's own target. The
        // null check keeps run from spawning a door with no target.
        LivingEntity target = getTarget(owner);
        if (!(owner.m_9236_() instanceof ServerLevel level) || target == null)
            return;
        level.m_7967_(new ShutterDoorEntity(level, target));
        // Start the spin of the caster's domain, if one exists
        IdleDeathGambleEntity domain = IdleDeathGambleEntity.findFor(owner);
        // The door spawns whether or not a domain is found. Only the spin depends on one.
        if (domain != null)
            domain.triggerSpin();
    }

    @Override
    public float getCost(LivingEntity owner) {
        return 200;
    }

    @Override
    protected int getCooldown() {
        return 800;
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
