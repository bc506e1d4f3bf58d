// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Ray tests for projectiles. */
public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * getEntityHitResult: of the entities in the box (not the shooter) that pass the filter, the one whose box
     * (grown by 0.3) the segment start-end enters first; null if none.
     */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 start, Vec3 end, AABB box,
                                           Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        for (Entity entity : level.m_45933_(shooter, box)) {
            if (!filter.test(entity)) continue;
            Optional<Vec3> hit = entity.m_20191_().m_82400_(0.3D).m_82371_(start, end);
            if (hit.isPresent()) {
                double d = start.m_82557_(hit.get());
                if (d < best) {
                    best = d;
                    found = entity;
                }
            }
        }
        return found == null ? null : new EntityHitResult(found);
    }
}
