// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.particle;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;

import org.joml.Vector3f;

/** Short lightning arcs; the stand-in has no particle engine, only the options. */
public final class LightningParticle {
    private LightningParticle() {}

    public record LightningParticleOptions(Vector3f color, float scalar, int lifetime) implements ParticleOptions {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "jujutsu_kaisen:lightning color=(%.2f, %.2f, %.2f) scalar=%.2f lifetime=%d",
                    color.x, color.y, color.z, scalar, lifetime);
        }
    }
}
