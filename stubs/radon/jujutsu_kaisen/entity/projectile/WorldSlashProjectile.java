// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.entity.projectile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import radon.jujutsu_kaisen.entity.projectile.base.JujutsuProjectile;

/**
 * A flat slash: a line of {@link #getLength()} blocks (5 unless a subclass says otherwise) across
 * its flight, turned by {@link #getRoll()} degrees about the flight direction. It cuts through
 * blocks and entities; every entity the line sweeps over is hit once (m_6532_ → m_5790_), where the
 * subclass deals its damage.
 */
public class WorldSlashProjectile extends JujutsuProjectile {
    private static final float DEFAULT_LENGTH = 5.0F;
    /** Half thickness of the cutting line. */
    private static final double THICKNESS = 0.5D;
    /** Spacing of the sample points along the swept area. */
    private static final double STEP = 0.5D;

    private float roll;
    private final Set<UUID> struck = new HashSet<>();

    public WorldSlashProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public WorldSlashProjectile(EntityType<? extends Projectile> type, Level level, LivingEntity owner, float power) {
        super(type, level, owner, power);
        // A slash leaves at a random tilt of up to 90 degrees either way.
        this.roll = (this.f_19796_.m_188501_() - 0.5F) * 180.0F;
    }

    public float getRoll() {
        return this.roll;
    }

    public float getLength() {
        return DEFAULT_LENGTH;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("roll", this.roll);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.roll = tag.m_128457_("roll");
    }

    @Override
    protected List<EntityHitResult> findEntityHits(Vec3 move) {
        List<EntityHitResult> hits = new ArrayList<>();
        double distance = move.m_82553_();
        if (distance < 1.0E-7D) return hits;

        Vec3 dir = move.m_82490_(1.0D / distance);
        Vec3 side = this.sideways(dir);
        double half = this.getLength() / 2.0D;

        AABB box = this.m_20191_();
        Vec3 center = new Vec3((box.f_82288_ + box.f_82291_) / 2.0D, (box.f_82289_ + box.f_82292_) / 2.0D, (box.f_82290_ + box.f_82293_) / 2.0D);

        int alongSteps = Math.max(1, (int) Math.ceil(distance / STEP));
        int sideSteps = Math.max(1, (int) Math.ceil(half / STEP));

        for (Entity entity : this.hittableEntities(box.m_82369_(move).m_82400_(half + THICKNESS))) {
            if (this.struck.contains(entity.m_20148_())) continue;

            AABB target = entity.m_20191_().m_82400_(THICKNESS);
            Vec3 point = null;

            for (int i = 0; i <= alongSteps && point == null; i++) {
                Vec3 base = center.m_82549_(move.m_82490_((double) i / alongSteps));
                for (int j = -sideSteps; j <= sideSteps; j++) {
                    Vec3 sample = base.m_82549_(side.m_82490_(half * j / sideSteps));
                    if (target.m_82390_(sample)) {
                        point = sample;
                        break;
                    }
                }
            }

            if (point != null) {
                this.struck.add(entity.m_20148_());
                hits.add(new EntityHitResult(entity, point));
            }
        }
        return hits;
    }

    /** The direction of the cutting line: across the flight, turned by the roll. */
    private Vec3 sideways(Vec3 dir) {
        // Horizontal and square to the flight; straight up or down flight uses the x axis.
        Vec3 flat = new Vec3(-dir.f_82481_, 0.0D, dir.f_82479_);
        flat = flat.m_82553_() < 1.0E-6D ? new Vec3(1.0D, 0.0D, 0.0D) : flat.m_82541_();
        Vec3 up = new Vec3(
                dir.f_82480_ * flat.f_82481_ - dir.f_82481_ * flat.f_82480_,
                dir.f_82481_ * flat.f_82479_ - dir.f_82479_ * flat.f_82481_,
                dir.f_82479_ * flat.f_82480_ - dir.f_82480_ * flat.f_82479_);
        double angle = Math.toRadians(this.getRoll());
        return flat.m_82490_(Math.cos(angle)).m_82549_(up.m_82490_(Math.sin(angle)));
    }
}
