// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The base mod's jujutsu explosions. This stand-in sets one off at once: every living entity
 * within the radius but the instigator is hurt by the source, the full damage at the centre down
 * to half at the edge, and set on fire when asked. The duration (how long the real blast grows)
 * is not played out.
 */
public class ExplosionHandler {
    private static final int FIRE_SECONDS = 5;

    public static void spawn(ResourceKey<Level> dimension, Vec3 position, float radius, int duration, float damage,
                             LivingEntity instigator, DamageSource source, boolean fire) {
        Level level = levelOf(dimension, instigator);
        if (level == null || level.f_46443_ || radius <= 0.0F) {
            return;
        }
        AABB area = new AABB(position.f_82479_ - radius, position.f_82480_ - radius, position.f_82481_ - radius,
                position.f_82479_ + radius, position.f_82480_ + radius, position.f_82481_ + radius);
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, area, e -> e != instigator)) {
            double distance = entity.m_20182_().m_82554_(position);
            if (distance > radius) {
                continue;
            }
            float amount = damage * (float) (1.0D - 0.5D * distance / radius);
            if (amount > 0.0F) {
                entity.m_6469_(source, amount);
            }
            if (fire) {
                entity.m_20254_(FIRE_SECONDS);
            }
        }
    }

    @Nullable
    private static Level levelOf(ResourceKey<Level> dimension, @Nullable LivingEntity instigator) {
        if (instigator != null && instigator.m_9236_().m_46472_().equals(dimension)) {
            return instigator.m_9236_();
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? null : server.m_129880_(dimension);
    }
}
