// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;

/** Sending particles to the clients. */
public class ParticleUtil {
    /** One particle at (x, y, z) moving with (vx, vy, vz). */
    public static void sendParticles(ServerLevel level, ParticleOptions options, boolean force,
                                     double x, double y, double z, double vx, double vy, double vz) {
        level.m_8767_(options, x, y, z, 0, vx, vy, vz, 1.0D);
    }
}
