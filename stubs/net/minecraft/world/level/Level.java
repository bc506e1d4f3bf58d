// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A world: its entities, its blocks (a map of positions to states, air elsewhere), game time and a random source.
 * Particles, sounds and explosions are recorded in public lists for the host to print (and clear).
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private long gameTime;
    private final List<Tracked> entities = new ArrayList<>();
    private final Map<BlockKey, BlockState> blocks = new HashMap<>();
    @Nullable
    private DamageSources damageSources;

    /** Recorded for the host. */
    public final List<ParticleRecord> particles = new ArrayList<>();
    public final List<SoundRecord> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    public record ParticleRecord(ParticleOptions type, double x, double y, double z, int count,
                                 double xd, double yd, double zd, double speed) {
    }

    public record SoundRecord(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                              SoundSource source, float volume, float pitch) {
    }

    /**
     * An entity of this level and the level it had when added: it stays in this level while it is not removed and
     * its level has not changed (an entity moved to another level drops out).
     */
    private record Tracked(Entity entity, Level addedWith) {
        boolean present() {
            return !entity.m_213877_() && entity.m_9236_() == addedWith;
        }
    }

    private record BlockKey(int x, int y, int z) {
        static BlockKey of(BlockPos pos) {
            return new BlockKey(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        }
    }

    /** What an explosion may do to blocks. */
    public enum ExplosionInteraction {
        NONE,
        MOB
    }

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = isClientSide;
        this.dimension = dimension;
    }

    // ---- sides, time, identity ----

    public boolean m_5776_() {
        return f_46443_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** getServer: none for a plain level; ServerLevel answers its server. */
    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    // ---- entities ----

    /** addFreshEntity: adds the entity to this level (false if it is removed or its UUID is already here). */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        for (Tracked t : entities) {
            if (t.present() && t.entity.m_20148_().equals(entity.m_20148_())) return false;
        }
        entities.removeIf(t -> t.entity == entity); // a stale entry left when the entity moved away and came back
        entities.add(new Tracked(entity, entity.m_9236_()));
        entity.onAddedToWorld();
        return true;
    }

    /** Stand-in helper: takes the entity out of this level at once (a player leaving or changing level). */
    public void removeEntityFromLevel(Entity entity) {
        if (entities.removeIf(t -> t.entity == entity)) entity.onRemovedFromWorld();
    }

    /** Stand-in helper for the host: the entities now in this level. */
    public List<Entity> allEntities() {
        List<Entity> list = new ArrayList<>();
        for (Tracked t : entities) {
            if (t.present()) list.add(t.entity);
        }
        return list;
    }

    @Nullable
    protected Entity findEntity(UUID uuid) {
        for (Tracked t : entities) {
            if (t.present() && t.entity.m_20148_().equals(uuid)) return t.entity;
        }
        return null;
    }

    private static boolean intersects(AABB a, AABB b) {
        return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_
                && a.f_82289_ < b.f_82292_ && a.f_82292_ > b.f_82289_
                && a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
    }

    /** getEntities: every entity but {@code except} whose box intersects the area. */
    public List<Entity> m_45933_(@Nullable Entity except, AABB area) {
        List<Entity> list = new ArrayList<>();
        for (Tracked t : entities) {
            if (t.entity != except && t.present() && intersects(t.entity.m_20191_(), area)) list.add(t.entity);
        }
        return list;
    }

    /** getEntitiesOfClass with a filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Tracked t : entities) {
            if (type.isInstance(t.entity) && t.present() && intersects(t.entity.m_20191_(), area)) {
                T e = type.cast(t.entity);
                if (filter.test(e)) list.add(e);
            }
        }
        return list;
    }

    /** getEntitiesOfClass: spectators left out. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> !e.m_5833_());
    }

    /**
     * Stand-in helper for the host's tick (ServerLevel.m_8793_, and ClientLevel's tick): game time + 1, then every
     * entity of this level that is not removed is ticked (a copy is walked, so ticks may add entities); removed
     * entities are dropped (onRemovedFromWorld), and so are entities that moved to another level.
     */
    public void tickLevel() {
        gameTime++;
        for (Tracked t : new ArrayList<>(entities)) {
            if (t.present()) t.entity.m_8119_();
        }
        List<Entity> gone = new ArrayList<>();
        entities.removeIf(t -> {
            if (t.entity.m_213877_()) {
                gone.add(t.entity);
                return true;
            }
            return !t.present();
        });
        for (Entity e : gone) e.onRemovedFromWorld();
    }

    // ---- blocks ----

    /** getBlockState: air wherever nothing was set. */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(BlockKey.of(pos));
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    /** setBlock: true if the state there changed. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockKey key = BlockKey.of(pos);
        if (m_8055_(pos).equals(state)) return false;
        if (state.m_60795_()) blocks.remove(key);
        else blocks.put(key, state);
        return true;
    }

    /** removeBlock: sets air; true if a block was there. */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** destroyBlock: breaks a non-air block (the stand-in drops no items). */
    public boolean m_46953_(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Positions of the non-air blocks within the distance of a point (block centres). */
    List<BlockPos> blockPositionsWithin(double x, double y, double z, double distance) {
        List<BlockPos> list = new ArrayList<>();
        for (BlockKey k : blocks.keySet()) {
            double dx = k.x() + 0.5 - x, dy = k.y() + 0.5 - y, dz = k.z() + 0.5 - z;
            if (dx * dx + dy * dy + dz * dz <= distance * distance) list.add(new BlockPos(k.x(), k.y(), k.z()));
        }
        return list;
    }

    /**
     * clip: walks the ray block by block from start to end and returns a hit on the first block that stops it
     * (the face entered and the point), or a miss at the end.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from;
        Vec3 to = context.to;
        double fx = from.f_82479_, fy = from.f_82480_, fz = from.f_82481_;
        double dx = to.f_82479_ - fx, dy = to.f_82480_ - fy, dz = to.f_82481_ - fz;
        if (!blocks.isEmpty() && (dx != 0 || dy != 0 || dz != 0)) {
            int x = (int) Math.floor(fx), y = (int) Math.floor(fy), z = (int) Math.floor(fz);
            BlockPos start = new BlockPos(x, y, z);
            if (context.block.stops(m_8055_(start))) {
                return new BlockHitResult(from, nearest(-dx, -dy, -dz), start, true);
            }
            int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
            double tDeltaX = dx != 0 ? Math.abs(1.0 / dx) : Double.POSITIVE_INFINITY;
            double tDeltaY = dy != 0 ? Math.abs(1.0 / dy) : Double.POSITIVE_INFINITY;
            double tDeltaZ = dz != 0 ? Math.abs(1.0 / dz) : Double.POSITIVE_INFINITY;
            double tMaxX = dx > 0 ? (x + 1 - fx) / dx : dx < 0 ? (fx - x) / -dx : Double.POSITIVE_INFINITY;
            double tMaxY = dy > 0 ? (y + 1 - fy) / dy : dy < 0 ? (fy - y) / -dy : Double.POSITIVE_INFINITY;
            double tMaxZ = dz > 0 ? (z + 1 - fz) / dz : dz < 0 ? (fz - z) / -dz : Double.POSITIVE_INFINITY;
            while (true) {
                double t;
                Direction face;
                if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                    t = tMaxX;
                    if (t >= 1.0) break;
                    x += stepX;
                    tMaxX += tDeltaX;
                    face = stepX > 0 ? Direction.WEST : Direction.EAST;
                } else if (tMaxY <= tMaxZ) {
                    t = tMaxY;
                    if (t >= 1.0) break;
                    y += stepY;
                    tMaxY += tDeltaY;
                    face = stepY > 0 ? Direction.DOWN : Direction.UP;
                } else {
                    t = tMaxZ;
                    if (t >= 1.0) break;
                    z += stepZ;
                    tMaxZ += tDeltaZ;
                    face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
                }
                BlockPos pos = new BlockPos(x, y, z);
                if (context.block.stops(m_8055_(pos))) {
                    return new BlockHitResult(new Vec3(fx + dx * t, fy + dy * t, fz + dz * t), face, pos, false);
                }
            }
        }
        return BlockHitResult.m_82426_(to, nearest(-dx, -dy, -dz),
                BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    /** The direction closest to a vector (largest component). */
    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x >= 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y >= 0 ? Direction.UP : Direction.DOWN;
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // ---- explosions, particles, sounds ----

    /** explode: records the explosion; on the server it hurts, pushes and breaks blocks (see Explosion). */
    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius,
                               ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, interaction);
        if (!f_46443_) explosion.explode();
        explosions.add(explosion);
        return explosion;
    }

    /** addParticle: one particle with a velocity. */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(new ParticleRecord(type, x, y, z, 1, xd, yd, zd, 0.0));
    }

    /** playSound at a point, heard by everyone but {@code except}. */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        sounds.add(new SoundRecord(except, x, y, z, sound, source, volume, pitch));
    }

    /** playSound at the centre of a block. */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
                        float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]";
    }
}
