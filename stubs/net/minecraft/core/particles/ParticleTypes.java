// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.core.particles;

/** Vanilla particle types used by the mod. */
public final class ParticleTypes {
    private ParticleTypes() {
    }

    /** FLAME */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:flame");
    /** FLASH */
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("minecraft:flash");
    /** SWEEP_ATTACK */
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("minecraft:sweep_attack");
    /** CLOUD */
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("minecraft:cloud");
    /** CRIT */
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("minecraft:crit");
    /** EXPLOSION */
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("minecraft:explosion");
}
