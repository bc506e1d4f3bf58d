// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.effect;

/** Whether an effect helps, harms, or neither. */
public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
