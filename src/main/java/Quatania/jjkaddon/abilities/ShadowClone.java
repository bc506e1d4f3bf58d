package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.ten_shadows.ShadowEntity;
import Quatania.jjkaddon.registry.AddonEntities;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec2;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Summon;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

/**
 * A toggled summon of a ShadowEntity that copies the summoning player. It can only be turned on
 * inside a zone or while Chimera Shadow Garden is toggled, and once active it stays triggerable.
 * It is shown only to Ten Shadows users, and its cost drops while the garden is active.
 */
public class ShadowClone extends Summon<ShadowEntity> {
    public ShadowClone() {
        super(ShadowEntity.class);
    }

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isChantable() {
        return true;
    }

    @Override
    public boolean isTenShadows() {
        return false;
    }

    @Override
    protected boolean canTame() {
        return false;
    }

    @Override
    public boolean canDie() {
        return false;
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // An already active clone returns SUCCESS before any zone or garden check, so the base
        // class checks are bypassed in that state.
        if (JJKAbilities.hasToggled(owner, this)) return Status.SUCCESS;

        // Without a zone or an active garden, the base class is never consulted and the result is
        // FAILURE.
        if (cap.isInZone()) return super.isTriggerable(owner);

        if (cap.hasToggled(JJKAbilities.CHIMERA_SHADOW_GARDEN.get())) return super.isTriggerable(owner);

        return Status.FAILURE;
    }

    @Override
    public boolean isDisplayed(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        if (cap.hasTechnique(CursedTechnique.TEN_SHADOWS)) return true;

        return false;
    }

    @Override
    public List<EntityType<?>> getTypes() {
        return List.of(AddonEntities.SHADOWCLONE.get());
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.TOGGLED;
    }

    @Override
    protected ShadowEntity summon(LivingEntity owner) {
        // Every clone is built with the SHADOWCLONE type and the owner, with the flags true and
        // false passed as they stand.
        ShadowEntity entity = new ShadowEntity(AddonEntities.SHADOWCLONE.get(), owner, true, false);

        if (owner instanceof ServerPlayer player) {
            // Only server players pass their m_36316_ value to the clone; other owners leave it
            // unset.
            entity.setPlayer(player.m_36316_());
        }

        return entity;
    }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    @Override
    public float getCost(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // With Chimera Shadow Garden toggled the cost is 1.0; otherwise it is 1.5.
        if (cap.hasToggled(JJKAbilities.CHIMERA_SHADOW_GARDEN.get())) return 1.0F;

        return 1.5F;
    }

    @Override
    protected int getCooldown() {
        return 900;
    }

    @Override
    protected int getPointsCost() {
        return 250;
    }

    @Override
    public Vec2 getDisplayCoordinates() {
        return new Vec2(0.0F, 4.5F);
    }

    @Override
    public Classification getClassification() {
        return Classification.NONE;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.J2TSU;
    }
}
