// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.particle;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;

import org.joml.Vector3f;

/** Cursed energy rising off an entity; the stand-in has no particle engine, only the options. */
public final class CursedEnergyParticle {
    private CursedEnergyParticle() {}

    public record CursedEnergyParticleOptions(Vector3f color, float scalar, float opacity, int lifetime) implements ParticleOptions {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "jujutsu_kaisen:cursed_energy color=(%.2f, %.2f, %.2f) scalar=%.2f opacity=%.2f lifetime=%d",
                    color.x, color.y, color.z, scalar, opacity, lifetime);
        }
    }
}
