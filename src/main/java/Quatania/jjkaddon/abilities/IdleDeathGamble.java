/*
 * A closed domain expansion for owners with the addon's IDLE_DEATH_GAMBLE technique. It is never
 * shown in the ability display. createBarrier builds the domain as an IdleDeathGambleEntity, sized
 * by the rounded radius and spawned immediately. Enabling the domain adds 1000 energy after the
 * base enable logic runs, while getCost returns 0.5. The walls use DOMAIN_SKY and the bottom floor
 * uses DOMAIN. Entity hits go only to the base behaviour, and block hits do nothing.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.IdleDeathGambleEntity;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.ability.base.DomainExpansion;
import radon.jujutsu_kaisen.block.JJKBlocks;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.entity.base.DomainExpansionEntity;

public class IdleDeathGamble extends DomainExpansion implements DomainExpansion.IClosedDomain {
    @Override
    public boolean isDisplayed(LivingEntity owner) {
        return false;
    }

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        // Any non-SUCCESS status from the base class is returned as is. Burnout and amplification
        // are checked only after the base checks pass.
        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS) return status;

        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        return !cap.hasBurnout()
                && !cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())
                ? Status.SUCCESS
                : Status.FAILURE;
    }

    @Override
    public void onEnabled(LivingEntity owner) {
        super.onEnabled(owner);

        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        // The energy is added after super.onEnabled, so the base enable logic sees the energy
        // level from before the bonus.
        cap.addEnergy(1000.0f);
    }

    @Override
    public float getCost(LivingEntity owner) {
        return 0.5f;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        // The checks run in order: burnout, amplification, technique. The first one that fails
        // rejects the owner.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        if (cap.hasBurnout()) return false;
        if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;

        if (!AddonTechniqueData.hasTechnique(
                owner,
                AddonCursedTechnique.IDLE_DEATH_GAMBLE
        )) return false;

        // Players pass regardless of brain damage. Other owners need a value below 10, so 9 passes
        // and 10 fails.
        if (owner instanceof ServerPlayer) return true;
        return cap.getBrainDamage() < 10;
    }

    @Override
    public List<Block> getBlocks() {
        return List.of(JJKBlocks.DOMAIN_SKY.get());
    }

    @Override
    public List<Block> getBottomFloorBlocks() {
        return List.of(JJKBlocks.DOMAIN.get());
    }

    @Override
    public void onHitEntity(DomainExpansionEntity domain, LivingEntity owner, LivingEntity entity, boolean instant) {
        // This only delegates. Entity hits get the DomainExpansion base behaviour and nothing
        // extra.
        super.onHitEntity(domain, owner, entity, instant);
    }

    /**
     * Left empty, so this domain does nothing to blocks it hits.
     */
    @Override
    public void onHitBlock(DomainExpansionEntity entity, LivingEntity owner, BlockPos pos) {}

    @Override
    protected DomainExpansionEntity createBarrier(LivingEntity owner) {
        // Math.round rounds half up. A radius of 10.5 becomes 11 and 10.4 becomes 10.
        int radius = Math.round(this.getRadius(owner));
        IdleDeathGambleEntity domain = new IdleDeathGambleEntity(owner, this, radius);

        // The domain entity is added to the level before it is returned, so the caller gets an
        // entity that is already spawned.
        owner.m_9236_().m_7967_(domain);

        return domain;
    }
}
