// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Anything in a level: position (and the previous tick's), velocity, rotation, a box from its dimensions, synched
 * and persistent data, capabilities, riding and removal. Moving applies the velocity; the only block collision is
 * landing on top of solid blocks (so on-ground and falling work).
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid;
    private String stringUUID;

    /** random */
    protected final RandomSource f_19796_;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** tickCount */
    public int f_19797_;
    /** noPhysics: moves straight through blocks */
    public boolean f_19811_;
    /** hasImpulse: velocity changed by something other than normal movement */
    public boolean f_19812_;
    /** hurtMarked: velocity must be sent to clients */
    public boolean f_19864_;
    /** invulnerableTime */
    public int f_19802_;
    /** fallDistance */
    public float f_19789_;
    /** xo, yo, zo: position at the start of the current tick */
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    /** yRotO, xRotO: rotation at the start of the current tick */
    public float f_19859_;
    public float f_19860_;

    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private Pose pose = Pose.STANDING;
    private int remainingFireTicks;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private CompoundTag persistentData;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = level != null ? level.m_213780_() : RandomSource.m_216327_();
        this.uuid = createUUID(this.f_19796_);
        this.stringUUID = this.uuid.toString();
        this.dimensions = type.m_20680_();
        this.bb = this.dimensions.m_20384_(0.0D, 0.0D, 0.0D);
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.eyeHeight = this.m_6380_(Pose.STANDING, this.dimensions);
    }

    private static UUID createUUID(RandomSource random) {
        long most = random.m_188505_() & -61441L | 16384L;
        long least = random.m_188505_() & 4611686018427387903L | Long.MIN_VALUE;
        return new UUID(most, least);
    }

    // ---- subclass hooks ----

    /** defineSynchedData: called once from the constructor, after the SynchedEntityData exists. */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    // ---- identity ----

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** setUUID */
    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
        this.stringUUID = uuid.toString();
    }

    /** getStringUUID: the same String instance on every call (until the UUID changes). */
    public String m_20149_() {
        return stringUUID;
    }

    /** getName */
    public Component m_7755_() {
        return type.m_20676_();
    }

    /** sendSystemMessage: entities ignore messages; Player records them. */
    public void m_213846_(Component message) {
    }

    // ---- level ----

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** setLevel */
    protected void m_284535_(Level level) {
        this.level = level;
    }

    /** getServer */
    @Nullable
    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    // ---- position ----

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    /** setPos: moves the entity (and its box and its passengers). */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = this.dimensions.m_20384_(x, y, z);
        for (Entity passenger : passengers) {
            this.m_7332_(passenger);
        }
    }

    /** setPos(Vec3) */
    public final void m_146884_(Vec3 pos) {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** moveTo: sets position and rotation, and the previous position and rotation too (no interpolation). */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    /** teleportTo within the level. */
    public void m_6021_(double x, double y, double z) {
        this.m_7678_(x, y, z, this.yRot, this.xRot);
    }

    /**
     * teleportTo a level: coordinates named in {@code relative} are added to the current ones. To another level the
     * entity leaves its level and joins the other one.
     */
    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative,
                             float yRot, float xRot) {
        double nx = relative.contains(RelativeMovement.X) ? this.x + x : x;
        double ny = relative.contains(RelativeMovement.Y) ? this.y + y : y;
        double nz = relative.contains(RelativeMovement.Z) ? this.z + z : z;
        float nyRot = relative.contains(RelativeMovement.Y_ROT) ? this.yRot + yRot : yRot;
        float nxRot = relative.contains(RelativeMovement.X_ROT) ? this.xRot + xRot : xRot;
        this.m_8127_();
        if (level == this.level) {
            this.m_7678_(nx, ny, nz, nyRot, nxRot);
        } else {
            Level old = this.level;
            if (old != null) old.removeEntityFromLevel(this);
            this.m_284535_(level);
            this.m_7678_(nx, ny, nz, nyRot, nxRot);
            level.m_7967_(this);
        }
        return true;
    }

    /** getEyeHeight(pose, dimensions): 85% of the height. */
    protected float m_6380_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    /** getEyeY */
    public double m_20188_() {
        return y + eyeHeight;
    }

    /** getEyePosition */
    public final Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight, z);
    }

    /** getEyePosition(partialTick): between last tick's and this tick's position. */
    public final Vec3 m_20299_(float partialTick) {
        double px = f_19854_ + (x - f_19854_) * partialTick;
        double py = f_19855_ + (y - f_19855_) * partialTick + eyeHeight;
        double pz = f_19856_ + (z - f_19856_) * partialTick;
        return new Vec3(px, py, pz);
    }

    // ---- box ----

    /** getBoundingBox */
    public final AABB m_20191_() {
        return bb;
    }

    /** getBbWidth */
    public final float m_20205_() {
        return dimensions.f_20377_;
    }

    /** getBbHeight */
    public final float m_20206_() {
        return dimensions.f_20378_;
    }

    /** getDimensions for a pose: the type's size unless overridden. */
    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    /** refreshDimensions: re-reads m_6972_ for the current pose and rebuilds the box and eye height. */
    public void m_6210_() {
        this.dimensions = this.m_6972_(this.pose);
        this.eyeHeight = this.m_6380_(this.pose, this.dimensions);
        this.bb = this.dimensions.m_20384_(x, y, z);
    }

    // ---- rotation ----

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) this.xRot = xRot;
    }

    /** setRot */
    protected void m_19915_(float yRot, float xRot) {
        this.m_146922_(yRot % 360.0F);
        this.m_146926_(xRot % 360.0F);
    }

    /** getViewYRot */
    public float m_5675_(float partialTick) {
        return partialTick == 1.0F ? yRot : f_19859_ + (yRot - f_19859_) * partialTick;
    }

    /** getViewXRot */
    public float m_5686_(float partialTick) {
        return partialTick == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partialTick;
    }

    /** getViewVector */
    public Vec3 m_20252_(float partialTick) {
        return this.m_20171_(this.m_5686_(partialTick), this.m_5675_(partialTick));
    }

    /** getLookAngle */
    public Vec3 m_20154_() {
        return this.m_20252_(1.0F);
    }

    /** calculateViewVector: unit vector for pitch xRot and yaw yRot (degrees; yaw 0 looks to +z). */
    protected final Vec3 m_20171_(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    // ---- motion ----

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    /** moveRelative: adds the input, turned by the yaw and scaled by speed, to the velocity. */
    public void m_19920_(float speed, Vec3 input) {
        double lengthSqr = input.m_82556_();
        if (lengthSqr < 1.0E-7D) return;
        Vec3 v = (lengthSqr > 1.0D ? input.m_82541_() : input).m_82490_(speed);
        double sin = Math.sin(Math.toRadians(yRot));
        double cos = Math.cos(Math.toRadians(yRot));
        this.m_20256_(deltaMovement.m_82520_(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_,
                v.f_82481_ * cos + v.f_82479_ * sin));
    }

    /**
     * move: shifts the entity by the vector. Going down (or standing still) it lands on top of the first solid block
     * its footprint meets: it stops there, its vertical speed is cleared and it is on the ground; falls add up fall
     * distance and landing applies fall damage. With noPhysics it goes straight through.
     */
    public void m_6478_(MoverType type, Vec3 movement) {
        if (f_19811_) {
            this.m_6034_(x + movement.f_82479_, y + movement.f_82480_, z + movement.f_82481_);
            return;
        }
        double dy = movement.f_82480_;
        double newY = y + dy;
        boolean landed = false;
        if (dy <= 0.0D && level != null) {
            double probe = Math.min(newY, y - 1.0E-4D);
            int top = (int) Math.floor(y) - 1;
            int bottom = (int) Math.ceil(probe) - 1;
            double half = dimensions.f_20377_ / 2.0D;
            double nx = x + movement.f_82479_;
            double nz = z + movement.f_82481_;
            int minX = (int) Math.floor(nx - half);
            int maxX = (int) Math.floor(nx + half - 1.0E-7D);
            int minZ = (int) Math.floor(nz - half);
            int maxZ = (int) Math.floor(nz + half - 1.0E-7D);
            search:
            for (int by = top; by >= bottom; by--) {
                for (int bx = minX; bx <= maxX; bx++) {
                    for (int bz = minZ; bz <= maxZ; bz++) {
                        if (level.m_8055_(new BlockPos(bx, by, bz)).collides()) {
                            newY = by + 1;
                            landed = true;
                            break search;
                        }
                    }
                }
            }
        }
        double fell = y - newY;
        this.m_6034_(x + movement.f_82479_, newY, z + movement.f_82481_);
        this.onGround = landed;
        if (landed) {
            this.deltaMovement = new Vec3(deltaMovement.f_82479_, 0.0D, deltaMovement.f_82481_);
            if (fell > 0.0D) this.f_19789_ += (float) fell;
            if (this.f_19789_ > 0.0F) {
                this.m_142535_(this.f_19789_, 1.0F, this.m_269291_().m_268989_());
                this.m_183634_();
            }
        } else if (fell > 0.0D) {
            this.f_19789_ += (float) fell;
        }
    }

    /** causeFallDamage: plain entities take none. */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** setOnGround */
    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return noGravity;
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** resetFallDistance */
    public void m_183634_() {
        this.f_19789_ = 0.0F;
    }

    // ---- distances ----

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        return this.m_20275_(other.x, other.y, other.z);
    }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- ticking ----

    /** tick */
    public void m_8119_() {
        this.m_6075_();
    }

    /** baseTick: remembers last tick's position and rotation, counts the tick, follows the vehicle, burns. */
    public void m_6075_() {
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
        this.f_19797_++;
        if (vehicle != null) {
            if (vehicle.m_213877_()) {
                this.m_8127_();
            } else {
                vehicle.m_7332_(this);
            }
        }
        if (f_19802_ > 0) {
            f_19802_--;
        }
        if (level != null && !level.f_46443_ && remainingFireTicks > 0) {
            if (this.m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0) {
                    this.m_6469_(this.m_269291_().m_269549_(), 1.0F);
                }
                remainingFireTicks--;
            }
        }
    }

    // ---- state ----

    /** isAlive */
    public boolean m_6084_() {
        return !this.m_213877_();
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** isPickable */
    public boolean m_6087_() {
        return false;
    }

    /** isPushable */
    public boolean m_6094_() {
        return false;
    }

    /** canBeCollidedWith */
    public boolean m_5829_() {
        return false;
    }

    /** push: moves the two entities apart (when neither is noPhysics nor riding the other). */
    public void m_7334_(Entity other) {
        if (other.vehicle == this || this.vehicle == other || this.f_19811_ || other.f_19811_) return;
        double dx = other.x - this.x;
        double dz = other.z - this.z;
        double max = Math.max(Math.abs(dx), Math.abs(dz));
        if (max < 0.01D) return;
        double dist = Math.sqrt(max);
        dx /= dist;
        dz /= dist;
        double scale = Math.min(1.0D, 1.0D / dist) * 0.05D;
        dx *= scale;
        dz *= scale;
        if (!this.m_20160_() && this.m_6094_()) {
            this.m_20256_(deltaMovement.m_82520_(-dx, 0.0D, -dz));
        }
        if (!other.m_20160_() && other.m_6094_()) {
            other.m_20256_(other.deltaMovement.m_82520_(dx, 0.0D, dz));
        }
    }

    /** getPose */
    public Pose m_20089_() {
        return pose;
    }

    /** setPose */
    public void m_20124_(Pose pose) {
        if (this.pose != pose) {
            this.pose = pose;
            this.m_6210_();
        }
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    /** isCrouching: in the crouching pose. */
    public boolean m_6047_() {
        return pose == Pose.CROUCHING;
    }

    /** isAlliedTo: no teams in the stand-in. */
    public boolean m_7307_(Entity other) {
        return false;
    }

    /** fireImmune */
    public boolean m_5825_() {
        return type.m_20672_();
    }

    /** setSecondsOnFire: burns for at least that long (1 damage a second on the server). */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    /** isOnFire */
    public boolean m_6060_() {
        return remainingFireTicks > 0 && !this.m_5825_();
    }

    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** interact: a player uses a hand on this entity. */
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- sound, items ----

    /** getSoundSource */
    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    /** playSound at the entity (for everyone). */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (level != null) {
            level.m_6263_(null, x, y, z, sound, this.m_5720_(), volume, pitch);
        }
    }

    /** spawnAtLocation */
    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        return this.m_19984_(stack, 0.0F);
    }

    /** spawnAtLocation with a height offset: drops the stack as an item entity (server only). */
    @Nullable
    public ItemEntity m_19984_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level == null || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }

    // ---- riding ----

    /** startRiding */
    public boolean m_20329_(Entity vehicle) {
        if (vehicle == this.vehicle || vehicle == this) return false;
        for (Entity v = vehicle.vehicle; v != null; v = v.vehicle) {
            if (v == this) return false;
        }
        this.m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        this.m_20256_(Vec3.f_82478_);
        vehicle.m_7332_(this);
        return true;
    }

    /** stopRiding */
    public void m_8127_() {
        if (vehicle != null) {
            Entity old = vehicle;
            this.vehicle = null;
            old.passengers.remove(this);
        }
    }

    /** ejectPassengers */
    public void m_20153_() {
        for (Entity passenger : new ArrayList<>(passengers)) {
            passenger.m_8127_();
        }
    }

    /** positionRider: puts the passenger on top of this entity. */
    protected void m_7332_(Entity passenger) {
        passenger.m_6034_(x, y + this.m_6048_(), z);
    }

    /** getPassengersRidingOffset */
    public double m_6048_() {
        return dimensions.f_20378_ * 0.75D;
    }

    /** getVehicle */
    @Nullable
    public Entity m_20202_() {
        return vehicle;
    }

    /** isPassenger */
    public boolean m_20159_() {
        return vehicle != null;
    }

    /** isVehicle */
    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    /** getFirstPassenger */
    @Nullable
    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    /** getControllingPassenger */
    @Nullable
    public LivingEntity m_6688_() {
        return null;
    }

    // ---- removal ----

    /** remove: marks the entity removed (the level drops it on its next tick). */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            this.removalReason = reason;
        }
        this.m_20153_();
        this.m_8127_();
    }

    /** discard */
    public final void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removalReason != null;
    }

    /** Why an entity left its level. */
    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }

    // ---- Forge additions ----

    /** Called by the level when the entity joins it. Refreshes the dimensions (subclass overrides now apply). */
    public void onAddedToWorld() {
        this.m_6210_();
    }

    /** Called by the level when the entity leaves it. */
    public void onRemovedFromWorld() {
    }

    /** Data kept on the entity for mods (a real CompoundTag, created on first use). */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return this.getCapability(cap, null);
    }

    /** The capability instance for this entity: made by cap.create(this) on first ask, then kept; empty if none. */
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (cap == null) return LazyOptional.empty();
        Object instance = capabilities.get(cap);
        if (instance == null && !capabilities.containsKey(cap)) {
            instance = cap.create(this);
            capabilities.put(cap, instance);
        }
        if (instance == null) return LazyOptional.empty();
        T value = (T) instance;
        return LazyOptional.of(() -> value);
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]",
                getClass().getSimpleName(), this.m_7755_().getString(), id, level, x, y, z);
    }
}
