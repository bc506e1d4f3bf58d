// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.core.particles;

/** Vanilla particle types used by the mod. */
public final class ParticleTypes {
    private ParticleTypes() {
    }

    /** FLAME */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false, "minecraft:flame");
    /** FLASH */
    public static final SimpleParticleType f_123747_ = new SimpleParticleType(false, "minecraft:flash");
    /** SWEEP_ATTACK */
    public static final SimpleParticleType f_123766_ = new SimpleParticleType(true, "minecraft:sweep_attack");
    /** CLOUD */
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false, "minecraft:cloud");
    /** CRIT */
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(false, "minecraft:crit");
    /** EXPLOSION */
    public static final SimpleParticleType f_123813_ = new SimpleParticleType(true, "minecraft:explosion");
}
