/*
 * A toggled ability that, on each call to run, applies a pull to the entities that m_45933_
 * returns for a box around the owner, except Mahoraga entities adapted to it. The gates match the
 * other solar abilities: isValid and isTriggerable require SOLAR_MANIPULATION and reject burnout
 * or active domain amplification. Each run works from current positions with strength falling
 * inversely with distance, and nothing is kept between calls. onEnabled and onDisabled are empty,
 * so all the work happens in run.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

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

public class DenseAttraction extends Ability implements Ability.IToggled {
    /**
     * Numerator of the inverse-distance pull; after the 0.2 factor in run, an entity at distance 1
     * gets 1.2 and one at distance 40 gets 0.03.
     */
    private static final float MAX_PULL_STRENGTH = 6.0F;
    /**
     * Half-width of the axis-aligned search box, so reach is 40 along each axis but up to about
     * 69.3 (40 times the square root of 3) toward a corner.
     */
    private static final float PULL_RANGE = 40.0F;

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        if (cap.hasBurnout()) return false;
        if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;
        return super.isValid(owner) &&
                AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SOLAR_MANIPULATION);
    }




    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    @Override
    public void run(LivingEntity owner) {

        // The box spans PULL_RANGE on either side of each of the owner's three coordinates; it is
        // a cube, not a sphere.
        AABB bounds = new AABB(
                owner.m_20185_() - PULL_RANGE,
                owner.m_20186_() - PULL_RANGE,
                owner.m_20189_() - PULL_RANGE,
                owner.m_20185_() + PULL_RANGE,
                owner.m_20186_() + PULL_RANGE,
                owner.m_20189_() + PULL_RANGE
        );

        Vec3 center = new Vec3(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());

        for (Entity entity : owner.m_9236_().m_45933_(owner, bounds)) {
            // An adapted Mahoraga is not pulled; the others still are.
            if (entity instanceof MahoragaEntity maho) {
                // orElseThrow throws if a Mahoraga lacks Ten Shadows data, which ends the whole
                // loop, not just this entity.
                ITenShadowsData cap = maho.getCapability(TenShadowsDataHandler.INSTANCE).resolve().orElseThrow();
                if (cap.isAdaptedTo(AddonAbilities.DENSE_ATTRACTION.get()))
                    continue;
            }
            // Distance from the owner's feet to the entity's feet; an entity standing at 0 has no
            // direction to be pulled in, and the strength below would be infinite.
            double distance = center.m_82554_(new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
            if (distance == 0) continue;
            // For example, distance 10 gives 6 / 10 * 0.2 = 0.12, while a very close entity at
            // 0.01 gets 120, since only exactly 0 is skipped above.
            double pullStrength = (MAX_PULL_STRENGTH / distance) * 0.2;
            Vec3 direction = center.m_82492_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()).m_82541_();
            entity.m_20256_(direction.m_82490_(pullStrength));
            entity.f_19864_ = true;
        }
    }


    @Override
    public Status isTriggerable(LivingEntity owner) {
        // The capability is resolved before the base check, so a missing capability throws even
        // when super.isTriggerable would have failed.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        Status status = super.isTriggerable(owner);

        if (status != Status.SUCCESS) return status;
        if (cap.hasBurnout()) return Status.FAILURE;
        if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;

        return Status.SUCCESS;
    }

    @Override
    public ActivationType getActivationType(LivingEntity entity) {
        return ActivationType.TOGGLED;
    }

    @Override
    public float getCost(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // The cost is a fixed 1.0, independent of the capability read above.
        return 1.0F;
    }

    @Override
    protected int getCooldown() {
        // Cooldown value handed to the base class, which sets its unit.
        return 300;
    }


    @Override
    public MenuType getMenuType() {
        return MenuType.RADIAL;
    }


    @Override
    public void onEnabled(LivingEntity livingEntity) {

    }

    @Override
    public void onDisabled(LivingEntity livingEntity) {

    }


}
