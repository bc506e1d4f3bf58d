// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.server.level;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The server's level of one dimension. */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** tick: game time + 1, every entity of the level ticked, removed ones dropped. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        tickLevel();
    }

    /** getEntity by UUID. */
    @Nullable
    public Entity m_8791_(UUID uuid) {
        return findEntity(uuid);
    }

    /**
     * sendParticles: records the particles (count spread by dx/dy/dz, speed) and returns the number of players
     * of this level within 32 blocks, who are the ones sent them.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles.add(new ParticleRecord(type, x, y, z, count, dx, dy, dz, speed));
        int reached = 0;
        for (Entity e : allEntities()) {
            if (e instanceof ServerPlayer player) {
                double px = player.m_20185_() - x, py = player.m_20186_() - y, pz = player.m_20189_() - z;
                if (px * px + py * py + pz * pz < 32.0 * 32.0) reached++;
            }
        }
        return reached;
    }
}
