// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.particle;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;

/** Flames; the stand-in has no particle engine, only the options. */
public final class FireParticle {
    private FireParticle() {}

    public record FireParticleOptions(float scalar, boolean glow, int lifetime) implements ParticleOptions {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "jujutsu_kaisen:fire scalar=%.2f glow=%s lifetime=%d", scalar, glow, lifetime);
        }
    }
}
