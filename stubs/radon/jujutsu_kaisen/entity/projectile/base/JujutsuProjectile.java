// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.entity.projectile.base;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A projectile with an owner, a power (synched data, so the client's renderers read it too) and an
 * age. Each tick it flies by its velocity (no gravity, no drag) and looks along that path for what it
 * hits: the first block with collision on the line its position travels, and the nearest entity its
 * box sweeps into before that block. A hit goes to Projectile.m_6532_ (onHit), which hands it on to
 * m_5790_ (entity) or m_8060_ (block). Its owner is not hit until the projectile has once been clear
 * of it. A projectile at rest hits nothing.
 */
public class JujutsuProjectile extends Projectile {
    private static final EntityDataAccessor<Float> DATA_POWER = SynchedEntityData.m_135353_(JujutsuProjectile.class, EntityDataSerializers.f_135029_);

    private int time;
    private boolean leftOwner;

    public JujutsuProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public JujutsuProjectile(EntityType<? extends Projectile> type, Level level, LivingEntity owner) {
        this(type, level);
        this.m_5602_(owner);
        // Starts centred on the owner's eyes; the subclasses usually place it themselves.
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - this.m_20206_() / 2.0F, owner.m_20189_());
    }

    public JujutsuProjectile(EntityType<? extends Projectile> type, Level level, LivingEntity owner, float power) {
        this(type, level, owner);
        this.setPower(power);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_POWER, 0.0F);
    }

    public float getPower() {
        return this.f_19804_.m_135370_(DATA_POWER);
    }

    public void setPower(float power) {
        this.f_19804_.m_135381_(DATA_POWER, power);
    }

    /** Ticks lived: 0 during the first tick, until the end of it. */
    public int getTime() {
        return this.time;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("power", this.getPower());
        tag.m_128405_("time", this.time);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setPower(tag.m_128457_("power"));
        this.time = tag.m_128451_("time");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        Vec3 move = this.m_20184_();

        if (move.m_82553_() > 1.0E-7D) {
            this.updateLeftOwner(move);

            Vec3 from = this.m_20182_();
            BlockHitResult blockHit = this.clipBlocks(from, move);
            // Entities count only up to the block that stops the path.
            Vec3 reach = blockHit == null ? move : blockHit.m_82450_().m_82546_(from);

            List<EntityHitResult> entityHits = this.findEntityHits(reach);

            if (!entityHits.isEmpty()) {
                for (EntityHitResult hit : entityHits) {
                    if (this.m_213877_()) break;
                    this.m_6532_(hit);
                }
            } else if (blockHit != null) {
                this.m_6532_(blockHit);
            }
        }

        if (!this.m_213877_()) {
            // The hooks may have moved or stopped it, so the velocity is read again.
            Vec3 velocity = this.m_20184_();
            this.m_6034_(this.m_20185_() + velocity.f_82479_, this.m_20186_() + velocity.f_82480_, this.m_20189_() + velocity.f_82481_);
        }

        this.time++;
    }

    /**
     * The entities hit while the box moves by {@code move} this tick: here only the nearest one.
     * A slash that passes through everything returns all it sweeps.
     */
    protected List<EntityHitResult> findEntityHits(Vec3 move) {
        AABB box = this.m_20191_();
        double hx = (box.f_82291_ - box.f_82288_) / 2.0D;
        double hy = (box.f_82292_ - box.f_82289_) / 2.0D;
        double hz = (box.f_82293_ - box.f_82290_) / 2.0D;
        Vec3 center = new Vec3(box.f_82288_ + hx, box.f_82289_ + hy, box.f_82290_ + hz);

        Entity nearest = null;
        double nearestT = Double.MAX_VALUE;

        for (Entity entity : this.hittableEntities(box.m_82369_(move).m_82400_(1.0D))) {
            AABB target = entity.m_20191_();
            // The projectile's box sweeping into the target is its centre entering the target
            // grown by the projectile's half size.
            double t = clipSegment(center, move, new AABB(target.f_82288_ - hx, target.f_82289_ - hy, target.f_82290_ - hz,
                    target.f_82291_ + hx, target.f_82292_ + hy, target.f_82293_ + hz));
            if (t >= 0.0D && t < nearestT) {
                nearestT = t;
                nearest = entity;
            }
        }

        List<EntityHitResult> hits = new ArrayList<>();
        if (nearest != null) {
            hits.add(new EntityHitResult(nearest, this.m_20182_().m_82549_(move.m_82490_(nearestT))));
        }
        return hits;
    }

    /** Entities in the area this projectile may hit: alive, hittable, and not its owner until it has left it. */
    protected List<Entity> hittableEntities(AABB area) {
        Entity owner = this.m_19749_();
        List<Entity> result = new ArrayList<>();

        for (Entity entity : this.m_9236_().m_45933_(this, area)) {
            if (entity == this || entity.m_213877_() || !entity.m_6084_()) continue;
            if (!(entity instanceof LivingEntity) && !entity.m_6087_()) continue;
            if (entity == owner && !this.leftOwner) continue;
            result.add(entity);
        }
        return result;
    }

    private void updateLeftOwner(Vec3 move) {
        if (this.leftOwner) return;

        Entity owner = this.m_19749_();

        if (owner == null || !this.m_20191_().m_82369_(move).m_82400_(1.0D).m_82381_(owner.m_20191_())) {
            this.leftOwner = true;
        }
    }

    /** The first non-air block on the line from {@code from} along {@code move}, or null. */
    private BlockHitResult clipBlocks(Vec3 from, Vec3 move) {
        Level level = this.m_9236_();

        int x = (int) Math.floor(from.f_82479_);
        int y = (int) Math.floor(from.f_82480_);
        int z = (int) Math.floor(from.f_82481_);

        double dx = move.f_82479_, dy = move.f_82480_, dz = move.f_82481_;

        if (isSolid(level, x, y, z)) {
            // Starting inside a block: the hit is where it is, on the face it moves out of.
            Direction face;
            if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz)) face = face(dx > 0 ? -1 : 1, 0, 0);
            else if (Math.abs(dy) >= Math.abs(dz)) face = face(0, dy > 0 ? -1 : 1, 0);
            else face = face(0, 0, dz > 0 ? -1 : 1);
            return new BlockHitResult(from, face, new BlockPos(x, y, z), true);
        }

        int stepX = dx > 0 ? 1 : -1, stepY = dy > 0 ? 1 : -1, stepZ = dz > 0 ? 1 : -1;
        double deltaX = dx == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dx);
        double deltaY = dy == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dy);
        double deltaZ = dz == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dz);
        double maxX = dx == 0 ? Double.MAX_VALUE : (dx > 0 ? (x + 1 - from.f_82479_) : (from.f_82479_ - x)) * deltaX;
        double maxY = dy == 0 ? Double.MAX_VALUE : (dy > 0 ? (y + 1 - from.f_82480_) : (from.f_82480_ - y)) * deltaY;
        double maxZ = dz == 0 ? Double.MAX_VALUE : (dz > 0 ? (z + 1 - from.f_82481_) : (from.f_82481_ - z)) * deltaZ;

        while (true) {
            double t;
            Direction face;

            if (maxX <= maxY && maxX <= maxZ) {
                t = maxX;
                x += stepX;
                maxX += deltaX;
                face = face(-stepX, 0, 0);
            } else if (maxY <= maxZ) {
                t = maxY;
                y += stepY;
                maxY += deltaY;
                face = face(0, -stepY, 0);
            } else {
                t = maxZ;
                z += stepZ;
                maxZ += deltaZ;
                face = face(0, 0, -stepZ);
            }

            if (t > 1.0D) return null;

            if (isSolid(level, x, y, z)) {
                return new BlockHitResult(from.m_82549_(move.m_82490_(t)), face, new BlockPos(x, y, z), false);
            }
        }
    }

    /** Blocks without collision (air, light) let it through. */
    private static boolean isSolid(Level level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).collides();
    }

    private static Direction face(int nx, int ny, int nz) {
        for (Direction direction : Direction.values()) {
            Vec3 normal = Vec3.m_82528_(direction.m_122436_());
            if (normal.f_82479_ == nx && normal.f_82480_ == ny && normal.f_82481_ == nz) {
                return direction;
            }
        }
        return Direction.UP;
    }

    /** The fraction (0..1) of {@code move} at which the segment from {@code start} enters {@code box}, or -1. */
    private static double clipSegment(Vec3 start, Vec3 move, AABB box) {
        double enter = 0.0D, exit = 1.0D;
        double[] origin = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] dir = {move.f_82479_, move.f_82480_, move.f_82481_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};

        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(dir[axis]) < 1.0E-12D) {
                if (origin[axis] < min[axis] || origin[axis] > max[axis]) return -1.0D;
            } else {
                double t1 = (min[axis] - origin[axis]) / dir[axis];
                double t2 = (max[axis] - origin[axis]) / dir[axis];
                enter = Math.max(enter, Math.min(t1, t2));
                exit = Math.min(exit, Math.max(t1, t2));
                if (enter > exit) return -1.0D;
            }
        }
        return enter;
    }
}
