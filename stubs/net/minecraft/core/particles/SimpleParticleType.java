// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.core.particles;

/** A particle type without settings; it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final String name;

    public SimpleParticleType(boolean overrideLimiter) {
        this(null);
    }

    SimpleParticleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name != null ? name : "SimpleParticleType@" + Integer.toHexString(System.identityHashCode(this));
    }
}
