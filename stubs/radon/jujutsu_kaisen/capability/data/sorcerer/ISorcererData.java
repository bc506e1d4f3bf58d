// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.capability.data.sorcerer;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import radon.jujutsu_kaisen.ability.base.Ability;

/**
 * A living entity's jujutsu state: energy, techniques, traits, toggled and channelled abilities,
 * cooldowns, delayed tasks and summons. tick runs once per entity tick on each side.
 */
public interface ISorcererData {
    // Energy and power
    float getEnergy();

    void setEnergy(float energy);

    /** Adds energy, capped at the maximum. */
    void addEnergy(float amount);

    /** Takes energy, not below zero. */
    void useEnergy(float amount);

    float getMaxEnergy();

    void setMaxEnergy(float maxEnergy);

    /** The power abilities scale with: the stored power times the current output. */
    float getAbilityPower();

    void setAbilityPower(float power);

    float getOutput();

    /** Lowers the output by a tenth, down to a tenth. */
    void decreaseOutput();

    // Techniques, nature, type, traits
    @Nullable
    CursedTechnique getTechnique();

    void setTechnique(@Nullable CursedTechnique technique);

    @Nullable
    CursedTechnique getAdditional();

    void setAdditional(@Nullable CursedTechnique technique);

    boolean hasTechnique(CursedTechnique technique);

    CursedEnergyNature getNature();

    void setNature(CursedEnergyNature nature);

    JujutsuType getType();

    void setType(JujutsuType type);

    boolean hasTrait(Trait trait);

    void addTrait(Trait trait);

    // States
    boolean hasBurnout();

    void setBurnout(int ticks);

    int getBrainDamage();

    boolean isInZone();

    void setZone(int ticks);

    boolean hasSelfHit();

    int getDash();

    int getSpeedStacks();

    boolean hasGuaranteedBlackFlash();

    void setGuaranteedBlackFlash(boolean guaranteed);

    /** While set, melee hits are black flashes. */
    void moreBlackFlash(boolean more);

    boolean hasMoreBlackFlash();

    // Toggled abilities
    boolean hasToggled(Ability ability);

    /** Turns a toggled ability on (onEnabled) or off (onDisabled, cooldown). */
    void toggle(Ability ability);

    /** Turns every toggled ability off (onDisabled), without cooldowns. */
    void clearToggled();

    Set<Ability> getToggled();

    // Channelled abilities
    boolean isChanneling(Ability ability);

    /**
     * Starts channelling the ability (onStart), or ends it when it is the one being channelled
     * (onRelease for charged ones, then the cooldown). A different channel is ended first.
     */
    void channel(@Nullable Ability ability);

    @Nullable
    Ability getChanneled();

    /** Ticks the current channel has run. */
    int getCharge();

    void resetCharge();

    // Cooldowns and unlocks
    int getRemainingCooldown(Ability ability);

    /** Puts the ability on its cooldown (Ability.getRealCooldown). */
    void addCooldown(Ability ability);

    boolean isUnlocked(Ability ability);

    // Delayed tasks
    void delayTickEvent(Runnable task, int delay);

    // Summons
    void addSummon(Entity entity);

    @Nullable
    <T extends Entity> T getSummonByClass(Class<T> clazz);

    /** Discards every summon of the class. */
    void unsummonByClass(Class<? extends Entity> clazz);

    // Lifecycle
    void tick(LivingEntity owner);

    CompoundTag serializeNBT();

    void deserializeNBT(CompoundTag nbt);
}
