// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.ability.base;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.block.Block;

import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.block.JJKBlocks;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.entity.base.DomainExpansionEntity;

/**
 * A toggled domain. Switching it on makes the barrier entity (createBarrier) and keeps it as the
 * owner's summon; while on, it pays its cost each tick and turns off once the barrier is gone;
 * switching it off discards the barrier. The barrier entity calls onHitEntity / onHitBlock for
 * what it holds.
 */
public abstract class DomainExpansion extends Ability implements Ability.IToggled {
    /** A domain with a closed barrier. */
    public interface IClosedDomain {
    }

    public static final float DEFAULT_RADIUS = 16.0F;

    @Nullable
    private static ISorcererData data(LivingEntity owner) {
        return owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);
    }

    @Override
    public boolean isTechnique() {
        return true;
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.TOGGLED;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.RADIAL;
    }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return target != null && owner.m_142582_(target);
    }

    /** Paid each tick the domain is up. */
    @Override
    public float getCost(LivingEntity owner) {
        return 1.0F;
    }

    @Override
    protected int getCooldown() {
        return 60 * 20;
    }

    /** Runs each tick while on: the domain ends when its barrier is gone. */
    @Override
    public void run(LivingEntity owner) {
        if (owner.m_9236_().f_46443_) {
            return;
        }
        ISorcererData data = data(owner);
        if (data != null && data.getSummonByClass(DomainExpansionEntity.class) == null) {
            AbilityHandler.untrigger(owner, this);
        }
    }

    @Override
    public void onEnabled(LivingEntity owner) {
        if (owner.m_9236_().f_46443_) {
            return;
        }
        ISorcererData data = data(owner);
        if (data == null) {
            return;
        }
        // A domain replaces the owner's earlier one.
        data.unsummonByClass(DomainExpansionEntity.class);
        DomainExpansionEntity domain = this.createBarrier(owner);
        if (domain != null) {
            data.addSummon(domain);
        }
    }

    @Override
    public void onDisabled(LivingEntity owner) {
        if (owner.m_9236_().f_46443_) {
            return;
        }
        ISorcererData data = data(owner);
        if (data != null) {
            data.unsummonByClass(DomainExpansionEntity.class);
        }
    }

    /** The blocks the barrier is built of. */
    public List<Block> getBlocks() {
        return List.of(JJKBlocks.DOMAIN.get());
    }

    /** The blocks of the barrier's floor. */
    public List<Block> getBottomFloorBlocks() {
        return this.getBlocks();
    }

    public float getRadius(LivingEntity owner) {
        return DEFAULT_RADIUS;
    }

    /** How strongly the domain acts: full for its sure hit, half for an instant hit. */
    public float getStrength(LivingEntity owner, boolean instant) {
        return instant ? 0.5F : 1.0F;
    }

    /** Called by the barrier for each entity inside it; the base domain does nothing more itself. */
    public void onHitEntity(DomainExpansionEntity domain, LivingEntity owner, LivingEntity entity, boolean instant) {
    }

    /** Called by the barrier for the blocks inside it. */
    public void onHitBlock(DomainExpansionEntity domain, LivingEntity owner, BlockPos pos) {
    }

    /** Makes the barrier entity, adds it to the owner's level and returns it. */
    protected abstract DomainExpansionEntity createBarrier(LivingEntity owner);
}
