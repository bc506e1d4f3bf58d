// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The base mod's particle types, registered into minecraft:particle_type under jujutsu_kaisen.
 * The base mod's constructor attaches PARTICLES to its mod bus.
 */
public final class JJKParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(new ResourceLocation("minecraft", "particle_type"), "jujutsu_kaisen");

    public static final RegistryObject<SimpleParticleType> SLASH = PARTICLES.register("slash", () -> new SimpleParticleType(true) {
        @Override
        public String toString() {
            return "jujutsu_kaisen:slash";
        }
    });

    private JJKParticles() {}
}
