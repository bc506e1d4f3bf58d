// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.core.particles;

/** What a particle is (its type and settings); passed to addParticle / sendParticles. */
public interface ParticleOptions {
}
