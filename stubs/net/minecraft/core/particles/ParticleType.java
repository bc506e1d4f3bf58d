// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.core.particles;

/** A kind of particle. */
public class ParticleType<T extends ParticleOptions> {
}
