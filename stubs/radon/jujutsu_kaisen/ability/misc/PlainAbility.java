// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.ability.misc;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

/**
 * A base-mod ability this mod only names (checks it is toggled, channelled, triggered...): it has
 * its activation type, cost, cooldown and, when given, the technique it needs, and no effect of
 * its own.
 */
public class PlainAbility extends Ability {
    private final ActivationType activationType;
    private final float cost;
    private final int cooldown;
    @Nullable
    private final CursedTechnique technique;
    private final MenuType menuType;

    public PlainAbility(ActivationType activationType, float cost, int cooldown, @Nullable CursedTechnique technique, MenuType menuType) {
        this.activationType = activationType;
        this.cost = cost;
        this.cooldown = cooldown;
        this.technique = technique;
        this.menuType = menuType;
    }

    @Override
    public boolean isTechnique() {
        return technique != null;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        return super.isValid(owner) && (technique == null || owner.getCapability(SorcererDataHandler.INSTANCE)
                .map(data -> data.hasTechnique(technique)).orElse(false));
    }

    @Override
    public float getCost(LivingEntity owner) {
        return cost;
    }

    @Override
    protected int getCooldown() {
        return cooldown;
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return activationType;
    }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    @Override
    public MenuType getMenuType() {
        return menuType;
    }

    @Override
    public void run(LivingEntity owner) {
    }
}
