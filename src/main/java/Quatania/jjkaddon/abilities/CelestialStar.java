/*
 * A toggled summon ability that spawns a SunEntity of the CELESTIALSTAR entity type for owners who
 * hold the SOLAR_MANIPULATION addon technique. isValid and isTriggerable both read the owner's
 * sorcerer capability and refuse while burnout is active or domain amplification is toggled.
 * getTypes and summon both name the same registered type, so the two must change together.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.summons.SunEntity;
import Quatania.jjkaddon.registry.AddonEntities;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.ability.base.Summon;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class CelestialStar extends Summon<SunEntity> {
    public CelestialStar() {
        super(SunEntity.class);
    }

    @Override public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isChantable() {
        return true;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        // orElseThrow throws if the owner has no sorcerer capability, so every owner checked here
        // must carry that data.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        if (cap.hasBurnout()) return false;
        if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;
        // The two local checks run before super.isValid, so a burned-out owner is rejected without
        // consulting the base class or the technique lookup.
        return super.isValid(owner) &&
                AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SOLAR_MANIPULATION);
    }


    @Override
    public boolean isTenShadows() {
        return false;
    }

    @Override
    public boolean canDie() {
        return false;
    }

    @Override public Status isTriggerable(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // A non-SUCCESS result from the parent is returned unchanged; only a parent SUCCESS can
        // then be turned into FAILURE by the two local checks.
        Status status = super.isTriggerable(owner);

            if (status != Status.SUCCESS) return status;
            if (cap.hasBurnout()) return Status.FAILURE;
            if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;

        return Status.SUCCESS;
    }

    /**
     * Lists exactly the one type that summon constructs; a second summoned entity would need both
     * methods updated.
     */
    @Override public List<EntityType<?>> getTypes() {
        return List.of(AddonEntities.CELESTIALSTAR.get());
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.TOGGLED;
    }

    @Override protected SunEntity summon(LivingEntity owner) {
        return new SunEntity(AddonEntities.CELESTIALSTAR.get(), owner, true, false);
    }

    @Override public float getCost(LivingEntity owner) {
        // The cost is the fixed 1.5 whatever the capability holds.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        return 1.5f;
    }
    /**
     * Returning false keeps PathfinderMob owners from starting this summon themselves, for any
     * target, including a null one.
     */
    @Override public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    @Override protected boolean canTame() {
        return false;
    }

    @Override protected int getCooldown() {
        // 500 is the cooldown handed to the base class, which sets its unit.
        return 500;
    }

    @Override public Classification getClassification() {
        return Classification.NONE;
    }

    @Override public MenuType getMenuType() {
        return MenuType.RADIAL;
    }
}
