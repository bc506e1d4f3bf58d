// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.util;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Aim helpers. */
public class RotationUtil {
    /** How far entity boxes are grown for getExpandedLookAt. */
    private static final double EXPANSION = 1.0D;

    /** Where the entity aims: a mob with a target at the target's eyes, anything else along its look. */
    public static Vec3 getTargetAdjustedLookAngle(Entity entity) {
        if (entity instanceof Mob mob) {
            LivingEntity target = mob.m_5448_();
            if (target != null) {
                Vec3 toTarget = target.m_146892_().m_82546_(mob.m_146892_());
                if (toTarget.m_82556_() > 1.0E-7D) {
                    return toTarget.m_82541_();
                }
            }
        }
        return entity.m_20154_();
    }

    /**
     * The nearest living entity the owner looks at within range, each box grown by a block, among
     * the entities that pass the filter and that the owner can see; null when there is none.
     */
    @Nullable
    public static LivingEntity getExpandedLookAt(LivingEntity owner, double range, Predicate<Entity> filter) {
        Vec3 start = owner.m_146892_();
        Vec3 look = getTargetAdjustedLookAngle(owner);
        Vec3 end = start.m_82549_(look.m_82490_(range));
        AABB area = owner.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(EXPANSION);

        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity entity : owner.m_9236_().m_45933_(owner, area)) {
            if (!(entity instanceof LivingEntity living) || !filter.test(entity)) {
                continue;
            }
            AABB box = entity.m_20191_().m_82400_(EXPANSION);
            Optional<Vec3> hit = box.m_82390_(start) ? Optional.of(start) : box.m_82371_(start, end);
            if (hit.isEmpty()) {
                continue;
            }
            double distance = start.m_82557_(hit.get());
            if (distance < bestDistance && owner.m_142582_(entity)) {
                best = living;
                bestDistance = distance;
            }
        }
        return best;
    }
}
