/*
 * Launches every entity found in a cube around the owner straight upward. The launch speed scales
 * with the owner's power. Only owners with the addon's SOLAR_MANIPULATION technique can use it.
 * isValid and isTriggerable both reject owners who are burnt out or have domain amplification
 * toggled. run then walks the entity list from the owner's level and replaces each entity's
 * motion. For a ServerPlayer owner, run finishes by pushing a motion packet to that player. AI
 * mobs never fire it on their own, because shouldTrigger always returns false.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.ten_shadows.ITenShadowsData;
import radon.jujutsu_kaisen.capability.data.ten_shadows.TenShadowsDataHandler;
import radon.jujutsu_kaisen.entity.ten_shadows.MahoragaEntity;

public class GravityInflux extends Ability {
    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isChantable() {
        return true;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        // orElseThrow means an owner without sorcerer data throws here rather than being reported
        // as invalid.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // All four conditions must hold. The two capability flags are tested before super.isValid
        // and the technique lookup, so a burnt-out owner is rejected without reaching them.
        return !cap.hasBurnout()
                && !cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())
                && super.isValid(owner)
                && AddonTechniqueData.hasTechnique(
                        owner,
                        AddonCursedTechnique.SOLAR_MANIPULATION
                );
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        // Any non-SUCCESS status from the base class is passed back unchanged, so its own failure
        // reason is kept.
        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS) return status;

        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // Burnout and domain amplification are checked again at trigger time, separately from
        // isValid.
        return !cap.hasBurnout()
                && !cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())
                ? Status.SUCCESS
                : Status.FAILURE;
    }

    @Override
    public void run(LivingEntity owner) {
        // With a half-width of 20 on each axis, the search box is a 40 by 40 by 40 cube around the
        // owner.
        double radius = 20.0d;

        AABB area = new AABB(
                owner.m_20185_() - radius, owner.m_20186_() - radius, owner.m_20189_() - radius,
                owner.m_20185_() + radius, owner.m_20186_() + radius, owner.m_20189_() + radius
        );
        Vec3 center = new Vec3(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());

        List<Entity> entities = owner.m_9236_().m_45933_(owner, area);

        for (Entity entity : entities) {
            // The return on adaptation ends run outright. Entities later in the list keep their
            // motion, and the owner's motion packet further down is not sent either.
            if (entity instanceof MahoragaEntity maho) {
                ITenShadowsData cap = maho.getCapability(TenShadowsDataHandler.INSTANCE).resolve().orElseThrow();
                // An adapted Mahoraga cancels the rest of the pull
                if (cap.isAdaptedTo(AddonAbilities.GRAVITYINFLUX.get())) {
                    return;
                }
            }

            // Motion is replaced, not added to: horizontal components become 0 and vertical
            // becomes 2 times power. For example, a power of 1.5 sets a vertical value of 3.0 on
            // every reached entity.
            entity.m_20334_(
                    0,
                    2.0f * this.getPower(owner),
                    0
            );
            entity.f_19864_ = true;
            entity.f_19812_ = true;
        }

        // Only a ServerPlayer owner gets the extra step: m_183634_ is called, then a
        // ClientboundSetEntityMotionPacket for that player is sent through f_8906_.
        if (owner instanceof ServerPlayer player) {
            player.m_183634_();
            player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        }
    }

    @Override
    public float getCost(LivingEntity owner) {
        // The energy cost is 700 and the cooldown is 600.
        return 700.0F;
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
    public MenuType getMenuType() {
        return MenuType.J2TSU;
    }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }
}
