// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Vanilla sounds used by the mod. */
public final class SoundEvents {
    private SoundEvents() {
    }

    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }

    /** FIRECHARGE_USE */
    public static final SoundEvent f_11874_ = of("item.firecharge.use");
    /** GENERIC_EXPLODE */
    public static final SoundEvent f_11913_ = of("entity.generic.explode");
    /** FIREWORK_ROCKET_BLAST */
    public static final SoundEvent f_11928_ = of("entity.firework_rocket.blast");
    /** PLAYER_ATTACK_CRIT */
    public static final SoundEvent f_12313_ = of("entity.player.attack.crit");
    /** PLAYER_ATTACK_SWEEP */
    public static final SoundEvent f_12317_ = of("entity.player.attack.sweep");
    /** SHIELD_BLOCK */
    public static final SoundEvent f_12346_ = of("item.shield.block");
    /** TRIDENT_RIPTIDE_1 */
    public static final SoundEvent f_12517_ = of("item.trident.riptide_1");
    /** not identified here (a metallic hit); named after its field */
    public static final SoundEvent f_12600_ = of("f_12600_");
    /** not identified here; named after its field */
    public static final SoundEvent f_184214_ = of("f_184214_");
}
