// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.particle;

import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;

/** Particle colours (RGB 0..1). */
public final class ParticleColors {
    /** Cursed energy of sorcerers: blue. */
    private static final Vector3f CURSED_ENERGY = new Vector3f(0.0F, 0.4F, 1.0F);

    private ParticleColors() {}

    public static Vector3f getCursedEnergyColor(LivingEntity entity) {
        return new Vector3f(CURSED_ENERGY);
    }

    /** The cursed-energy colour halfway to white. */
    public static Vector3f getCursedEnergyColorBright(LivingEntity entity) {
        return getCursedEnergyColor(entity).lerp(new Vector3f(1.0F, 1.0F, 1.0F), 0.5F);
    }
}
