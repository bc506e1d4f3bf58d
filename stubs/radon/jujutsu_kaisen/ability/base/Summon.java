// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.ability.base;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

/**
 * A toggled summon: switching it on spawns the entity summon() makes and keeps it as the owner's
 * summon; while on it turns off once that entity is gone; switching it off discards the owner's
 * summons of this class.
 */
public abstract class Summon<T extends Entity> extends Ability implements Ability.IToggled {
    protected final Class<T> clazz;

    public Summon(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Nullable
    private static ISorcererData data(LivingEntity owner) {
        return owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);
    }

    /** The entity types this ability summons. */
    public abstract List<EntityType<?>> getTypes();

    public boolean isTenShadows() {
        return false;
    }

    public boolean canDie() {
        return false;
    }

    protected boolean canTame() {
        return false;
    }

    /** Makes the summon (not yet added to the level). */
    protected abstract T summon(LivingEntity owner);

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.TOGGLED;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.RADIAL;
    }

    /** Runs each tick while on: the ability ends when the summon is gone. */
    @Override
    public void run(LivingEntity owner) {
        if (owner.m_9236_().f_46443_) {
            return;
        }
        ISorcererData data = data(owner);
        if (data != null && data.getSummonByClass(clazz) == null) {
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
        T entity = this.summon(owner);
        owner.m_9236_().m_7967_(entity);
        data.addSummon(entity);
    }

    @Override
    public void onDisabled(LivingEntity owner) {
        if (owner.m_9236_().f_46443_) {
            return;
        }
        ISorcererData data = data(owner);
        if (data != null) {
            data.unsummonByClass(clazz);
        }
    }
}
