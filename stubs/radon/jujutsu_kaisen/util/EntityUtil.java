// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Placing and turning entities. */
public class EntityUtil {
    /** Turns the entity to face the direction (yaw and pitch, previous ones too). */
    public static void rotation(Entity entity, Vec3 direction) {
        double horizontal = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
        float yaw = (float) Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_));
        float pitch = (float) Math.toDegrees(Math.atan2(-direction.f_82480_, horizontal));
        entity.m_146922_(yaw);
        entity.m_146926_(pitch);
        entity.f_19859_ = entity.m_146908_();
        entity.f_19860_ = entity.m_146909_();
    }

    /** Puts the entity at the position, facing along look. */
    public static void offset(Entity entity, Vec3 look, Vec3 pos) {
        entity.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        rotation(entity, look);
    }
}
