// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.particle;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;

/** Smoke puffs; the stand-in has no particle engine, only the options. */
public final class BetterSmokeParticle {
    private BetterSmokeParticle() {}

    public record BetterSmokeParticleOptions(float scalar, int lifetime) implements ParticleOptions {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "jujutsu_kaisen:better_smoke scalar=%.2f lifetime=%d", scalar, lifetime);
        }
    }
}
