/*
 * Drives a blood blob projectile through flight, landing, recall and detonation, with its mode
 * held in four synced flags (resting, returning, exploding, tide) that both sides read. The public
 * constructors all funnel into one private constructor that stores the hit stats and places and
 * aims the shot; the tide constructor then sets the tide flag. Each tick checks lifetime, then
 * exploding, then returning, then crouch boring, then homing, then tide physics, and only then
 * runs the base tick. Block hits make a blob rest or make a tide drop stack, slide or scatter, and
 * entity hits deal damage and effects. recall and explodeBlood only flip flags that the next tick
 * acts on.
 */
package Quatania.jjkaddon.entity.projectile;

import Quatania.jjkaddon.blood.BloodType;
import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.entity.projectile.base.JujutsuProjectile;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.EntityUtil;
import radon.jujutsu_kaisen.util.HelperMethods;

/**
 * A blood blob fired as a straight, homing or loose "tide" projectile. It can
 * rest where it lands, be recalled to its owner, or be detonated.
 */
public class BloodProjectileEntity extends JujutsuProjectile {
    /**
     * Four synced flags, one per mode, registered with false defaults in m_8097_; the client reads
     * them too, for instance resting picks the drip particles over the trail.
     */
    private static final EntityDataAccessor<Boolean> DATA_RESTING = SynchedEntityData.m_135353_(BloodProjectileEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_RETURNING = SynchedEntityData.m_135353_(BloodProjectileEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_EXPLODING = SynchedEntityData.m_135353_(BloodProjectileEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_TIDE = SynchedEntityData.m_135353_(BloodProjectileEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Maximum age for non-tide blobs, compared with getTime() at the top of each tick; tide drops
     * use TIDE_LIFETIME instead.
     */
    private static final int LIFETIME_TICKS = 20 * 60;
    private static final float RETURN_DAMAGE_FRACTION = 0.5F;
    private static final float RETURN_SPEED = 1.5F;
    /**
     * Distance from the caster's aim point at which a returning blob counts as arrived; it equals
     * RETURN_SPEED, so a blob moving 1.5 per tick toward a caster standing still ends within range
     * on the next tick.
     */
    private static final double ARRIVE_DISTANCE = 1.5D;
    private static final float VISUAL_EXPLOSION_RADIUS = 1.0F;
    /**
     * Radius for the area damage computed in explode, separate from the smaller visual explosion;
     * damage and knockback fall off linearly to zero at this distance.
     */
    private static final float EXPLOSION_RADIUS = 3.0F;
    private static final float EXPLOSION_DAMAGE = 8.0F;
    private static final double EXPLOSION_KNOCKBACK = 0.4D;
    /**
     * Ticks a blob may bore through blocks, counted over its whole life by boreTicks, which is
     * saved and loaded.
     */
    private static final int BORE_TICKS = 20;
    /**
     * Half-size of each block-breaking box, and the spacing between samples along one tick's
     * motion.
     */
    private static final double BREAK_RADIUS = 0.5D;
    private static final double BREAK_STEP = 0.5D;

    private int boreTicks = 0;

    private BloodType sourceType = BloodType.HUMAN;
    private float damage;
    private int poisonAmplifier;
    private int poisonDuration;
    private float healAmount;

    // Stacking of resting tide drops: height per drop and maximum pile height.
    private static final double STACK_STEP = 0.5D;
    private static final double MAX_STACK   = 4.0D;

    /**
     * Ticks spent as a flying tide drop; counted only on the server in tickTide and not saved.
     */
    private int flightTicks = 0;

    // Tide drop flight: gravity, drag, maximum flight ticks and lifetime.
    private static final double TIDE_GRAVITY = 0.04D;
    private static final double TIDE_DRAG = 0.98D;
    private static final int TIDE_MAX_FLIGHT = 200;
    private static final int TIDE_LIFETIME   = 300;

    @Nullable
    private Ability ability;
    /**
     * The UUID is what gets saved; cachedTarget is only a lookup shortcut that getTarget rebuilds.
     */
    @Nullable
    private UUID targetUUID;
    @Nullable
    private LivingEntity cachedTarget;

    public BloodProjectileEntity(EntityType<? extends Projectile> pType, Level pLevel) {
        super(pType, pLevel);
    }

    /**
     * Set by whichever constructor ran and saved under "homing"; only homing shots start at a
     * random offset and steer each tick.
     */
    private boolean isHoming = false;

    /**
     * A straight shot along {@code velocity} at the given speed.
     */
    public BloodProjectileEntity(LivingEntity pOwner, float power, BloodType sourceType,
                                 @Nullable Ability ability, Vec3 velocity, float speed,
                                 float damage, int poisonAmplifier, int poisonDuration, float healAmount) {
        // Straight shots pass no target and homing false, so setTarget leaves targetUUID unset.
        this(pOwner, power, sourceType, ability, velocity, speed,
                damage, poisonAmplifier, poisonDuration, healAmount, null, false);
    }

    /**
     * A homing shot that steers toward {@code target} every tick.
     */
    public BloodProjectileEntity(LivingEntity pOwner, float power, BloodType sourceType,
                                 @Nullable Ability ability, Vec3 velocity, float speed,
                                 float damage, int poisonAmplifier, int poisonDuration, LivingEntity target) {
        // Homing shots pass a heal amount of zero, so arrive heals nothing for them.
        this(pOwner, power, sourceType, ability, velocity, speed,
                damage, poisonAmplifier, poisonDuration, 0.0F, target, true);
    }

    /**
     * A loose drop of tide, flung in a random direction at a random speed and
     * falling under gravity.
     */
    public BloodProjectileEntity(LivingEntity pOwner, float power, BloodType sourceType,
                                 @Nullable Ability ability, float damage,
                                 int poisonAmplifier, int poisonDuration) {
        // Direction and speed are drawn from the owner's random source as arguments to the chained
        // constructor; the heal amount is zero and the tide flag is set only after placement.
        this(pOwner, power, sourceType, ability, randomTideDirection(pOwner), randomTideSpeed(pOwner),
                damage, poisonAmplifier, poisonDuration, 0.0F);
        this.setTide(true);
    }

    /** A loose tide drop leaves with a random yaw and a mostly upward pitch. */
    private static Vec3 randomTideDirection(LivingEntity pOwner) {
        RandomSource rng = pOwner.m_217043_();
        double pitch = Mth.m_14139_(rng.m_188500_(), -0.2D, 0.9D);
        double yaw = rng.m_188500_() * ((float) Math.PI * 2F);
        // Taking the horizontal length as the square root of one minus pitch squared keeps the
        // vector at unit length; for pitch 0.6 the horizontal part is 0.8.
        double horizontal = Math.sqrt(1.0D - pitch * pitch);
        return new Vec3(horizontal * Math.cos(yaw), pitch, horizontal * Math.sin(yaw));
    }

    /** Tide drops fan out at random speeds between 0.4 and 1.3. */
    private static float randomTideSpeed(LivingEntity pOwner) {
        return 0.4F + pOwner.m_217043_().m_188501_() * 0.9F;
    }

    /**
     * The single internal constructor: stores the stats and target, places the
     * projectile at the owner's eyes and sets its motion and rotation.
     */
    private BloodProjectileEntity(LivingEntity pOwner, float power, BloodType sourceType,
                                  @Nullable Ability ability, Vec3 direction, float speed, float damage,
                                  int poisonAmplifier, int poisonDuration, float healAmount,
                                  @Nullable LivingEntity target, boolean homing) {
        super(AddonEntities.BLOOD_PROJECTILE.get(), pOwner.m_9236_(), pOwner, power);
        this.sourceType = sourceType;
        this.ability = ability;
        this.damage = damage;
        this.poisonAmplifier = poisonAmplifier;
        this.poisonDuration = poisonDuration;
        this.healAmount = healAmount;
        this.isHoming = homing;

        // A null target is ignored by setTarget, so non-homing shots keep no target.
        this.setTarget(target);

        // Homing shots start at a random offset around the caster so that each one
        // takes its own path. Non-homing drops keep the caster-point origin.
        double ox = 0.0D, oy = 0.0D, oz = 0.0D;
        if (homing) {
            RandomSource rng = pOwner.m_217043_();
            double spread = 1.5D;
            // For a draw d the x and z offsets are (d - 0.5) * 3, so 0.75 gives 0.75 and 0 gives
            // -1.5; the y offset is d * 1.2.
            ox = (rng.m_188500_() - 0.5D) * 2.0D * spread;
            oy = rng.m_188500_() * 1.2D;
            oz = (rng.m_188500_() - 0.5D) * 2.0D * spread;
        }
        // The offsets, zero for non-homing shots, are added to the owner's position, with the
        // height lowered by half the projectile's own height.
        this.m_6034_(pOwner.m_20185_() + ox, pOwner.m_20188_() - this.m_20206_() / 2.0F + oy, pOwner.m_20189_() + oz);
        this.m_20256_(direction.m_82541_().m_82490_(speed));

        double horizontal = direction.m_165924_();
        // Yaw is derived from the direction's x and z parts, pitch from its y part against its
        // horizontal length.
        this.m_146922_((float) (Mth.m_14136_(direction.f_82479_, direction.f_82481_) * 57.2957763671875D));
        this.m_146926_((float) (Mth.m_14136_(direction.f_82480_, horizontal) * 57.2957763671875D));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    public void setTarget(@Nullable LivingEntity target) {
        // Null is ignored, so a call with null never clears a target already set.
        if (target != null) {
            this.targetUUID = target.m_20148_();
            this.cachedTarget = target;
        }
    }

    @Nullable
    public LivingEntity getTarget() {
        // The cached entity is reused while its check passes; otherwise, on the server only, the
        // target is found again by UUID and the cache replaced, becoming null if nothing living is
        // found. A client without a cached target gets null.
        if (this.cachedTarget != null && !this.cachedTarget.m_213877_()) {
            return this.cachedTarget;
        }
        if (this.targetUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity e = serverLevel.m_8791_(this.targetUUID);
            this.cachedTarget = (e instanceof LivingEntity living) ? living : null;
            return this.cachedTarget;
        }
        return null;
    }

    @Override
    protected void m_8097_() {
        // super must run first so the base data is defined; each flag then starts false until a
        // constructor, setter or load changes it.
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_RESTING, false);
        this.f_19804_.m_135372_(DATA_RETURNING, false);
        this.f_19804_.m_135372_(DATA_EXPLODING, false);
        this.f_19804_.m_135372_(DATA_TIDE, false);
    }

    public boolean isResting() {
        return this.f_19804_.m_135370_(DATA_RESTING);
    }

    public void setResting(boolean resting) {
        this.f_19804_.m_135381_(DATA_RESTING, resting);
    }

    public boolean isReturning() {
        return this.f_19804_.m_135370_(DATA_RETURNING);
    }

    public void setReturning(boolean returning) {
        this.f_19804_.m_135381_(DATA_RETURNING, returning);
    }

    public boolean isExploding() {
        return this.f_19804_.m_135370_(DATA_EXPLODING);
    }

    public void setExploding(boolean exploding) {
        this.f_19804_.m_135381_(DATA_EXPLODING, exploding);
    }

    public boolean isTide() {
        return this.f_19804_.m_135370_(DATA_TIDE);
    }

    public void setTide(boolean tide) {
        this.f_19804_.m_135381_(DATA_TIDE, tide);
    }

    public BloodType getSourceType() {
        return this.sourceType;
    }

    /** Stops it resting in place and flies it back to the caster. */
    public void recall() {
        // Clearing resting lets the blob fly and bore again; returning makes each tick steer it to
        // the caster and makes block hits be ignored.
        this.setResting(false);
        this.setReturning(true);
    }

    /** Detonates the blob. */
    public void explodeBlood() {
        // Only sets a flag; the next server tick calls explode if a living owner exists, and
        // otherwise discards the blob without a blast.
        this.setExploding(true);
    }

    protected boolean isProjectile() {
        // True in every case except a non-tide blob that is resting; resting tide drops still
        // count.
        if (this.isResting() && this.isTide()) {
            return true;
        }
        if (this.isResting() && !this.isTide()) {
            return false;
        }
        return true;
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // The mode flags, stats and bore counter are written so a reloaded blob resumes where it
        // was; the target goes in only as a UUID and is resolved again by getTarget.
        pCompound.m_128379_("resting", this.isResting());
        pCompound.m_128379_("returning", this.isReturning());
        pCompound.m_128379_("exploding", this.isExploding());
        // The blood type is stored by its ordinal, so reordering the BloodType constants changes
        // what saved blobs load as.
        pCompound.m_128405_("blood_type", this.sourceType.ordinal());
        pCompound.m_128350_("blood_damage", this.damage);
        pCompound.m_128405_("poison_amplifier", this.poisonAmplifier);
        pCompound.m_128405_("poison_duration", this.poisonDuration);
        pCompound.m_128350_("heal_amount", this.healAmount);
        pCompound.m_128405_("bore_ticks", this.boreTicks);
        pCompound.m_128379_("tide", this.isTide());
        pCompound.m_128379_("homing", this.isHoming);
        if (this.targetUUID != null) pCompound.m_128362_("target", this.targetUUID);
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setResting(pCompound.m_128471_("resting"));
        this.setReturning(pCompound.m_128471_("returning"));
        this.setExploding(pCompound.m_128471_("exploding"));
        // The stored ordinal is bounded by 0 and the last index before it indexes
        // BloodType.values().
        this.sourceType = BloodType.values()[Mth.m_14045_(
                pCompound.m_128451_("blood_type"), 0, BloodType.values().length - 1)];
        this.damage = pCompound.m_128457_("blood_damage");
        this.poisonAmplifier = pCompound.m_128451_("poison_amplifier");
        this.poisonDuration = pCompound.m_128451_("poison_duration");
        this.healAmount = pCompound.m_128457_("heal_amount");
        this.boreTicks = pCompound.m_128451_("bore_ticks");
        this.setTide(pCompound.m_128471_("tide"));
        this.isHoming = pCompound.m_128471_("homing");
        // targetUUID is only overwritten when the tag holds a target, so blobs saved without one
        // keep it null.
        if (pCompound.m_128403_("target")) this.targetUUID = pCompound.m_128342_("target");
    }

    /** Explodes for area damage. */
    private void explode(LivingEntity thrower) {
        // Only the server explodes; the visual blast uses radius 1 with mob-style block
        // interaction, while entity damage is computed by the loop below.
        if (this.m_9236_().f_46443_) return;
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                VISUAL_EXPLOSION_RADIUS, Level.ExplosionInteraction.MOB);
        // Candidates come from the bounding box grown by 3, which includes corners farther than 3
        // away, so the distance check below drops those; the thrower and entities failing the
        // alive check are excluded.
        for (LivingEntity living : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(EXPLOSION_RADIUS),
                target -> target != thrower && target.m_6084_())) {
            double distance = Math.sqrt(living.m_20280_(this));
            if (distance > EXPLOSION_RADIUS) continue;
            // Falloff runs from 1 at the centre to 0 at the radius: at 1.5 blocks it is 0.5, so
            // with power 2 the damage is 8 * 2 * 0.5 = 8 and the knockback strength 0.4 * 0.5 =
            // 0.2.
            float falloff = (float) (1.0D - distance / EXPLOSION_RADIUS);
            living.m_6469_(JJKDamageSources.indirectJujutsuAttack(this, thrower, AddonAbilities.BLOODEXPLODE.get()), EXPLOSION_DAMAGE * this.getPower() * falloff);
            living.m_147240_(EXPLOSION_KNOCKBACK * falloff, this.m_20185_() - living.m_20185_(), this.m_20189_() - living.m_20189_());
            living.f_19864_ = true;
        }
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                JJKSounds.RED_EXPLOSION.get(), SoundSource.MASTER, 1.0F,
                1.0F + HelperMethods.RANDOM.m_188501_() * 0.2F);
        // The blob is discarded after its one blast, so a single explode call covers the whole
        // detonation.
        this.m_146870_();
    }

    /** Breaks blocks along the swept segment. */
    private void destroyNearbyBlocks(LivingEntity thrower) {
        // Breaking needs a non-null thrower for the isDestroyable check and runs only on the
        // server.
        if (thrower == null || this.m_9236_().f_46443_) return;
        Vec3 from = this.m_20191_().m_82399_();
        Vec3 move = this.m_20184_();
        // Samples are spaced about half a block along this tick's motion, with at least one step:
        // a motion of 1.5 gives 3 steps, so 4 points at 0, 0.5, 1.0 and 1.5 blocks, covering both
        // ends.
        int steps = Math.max(1, Mth.m_14165_(move.m_82553_() / BREAK_STEP));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(move.m_82490_((double) i / steps));
            // Each point becomes a box reaching 0.5 each way, and every block position between its
            // corner blocks that isDestroyable allows is broken, with the blob passed along in the
            // call.
            AABB box = new AABB(p, p).m_82400_(BREAK_RADIUS);
            BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
            BlockPos max = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);
            for (BlockPos pos : BlockPos.m_121940_(min, max)) {
                if (HelperMethods.isDestroyable(this.m_9236_(), thrower, pos)) {
                    this.m_9236_().m_46953_(pos, false, this);
                }
            }
        }
    }

    /** Gravity + drag for a falling drop; expires it after too long in flight. */
    private void tickTide() {
        // Only a flying tide drop gets this physics; resting and returning drops are left to their
        // own branches.
        if (!this.isTide() || this.isResting() || this.isReturning()) return;

        Vec3 v = this.m_20184_();
        // Horizontal speed keeps 98% and vertical speed loses 0.04 per tick: a drop moving 1.0
        // across and 0.5 up has 0.98 and 0.46 after one tick.
        this.m_20334_(v.f_82479_ * TIDE_DRAG, v.f_82480_ - TIDE_GRAVITY, v.f_82481_ * TIDE_DRAG);

        // The counter advances only on the server and only while flying, so resting time doesn't
        // count toward the 200-tick limit; the 300-tick lifetime still applies.
        if (!this.m_9236_().f_46443_ && ++this.flightTicks > TIDE_MAX_FLIGHT) {
            this.m_146870_(); // too old to be in flight
        }
    }

    @Override
    public void m_8119_() {
        // The age check comes first so an expired blob is discarded before it can explode, return
        // or move.
        int lifetime = this.isTide() ? TIDE_LIFETIME : LIFETIME_TICKS;
        if (!this.m_9236_().f_46443_ && this.getTime() >= lifetime) {
            this.m_146870_();
            return;
        }

        // An exploding blob does nothing else this tick; the client only returns and waits for the
        // server to discard it.
        if (this.isExploding()) {
            if (!this.m_9236_().f_46443_) {
                if (this.m_19749_() instanceof LivingEntity thrower) this.explode(thrower);
                else this.m_146870_();
            }
            return;
        }

        // A returning blob whose owner isn't a living entity falls through to the steps below with
        // its current motion.
        if (this.isReturning() && this.m_19749_() instanceof LivingEntity thrower) {
            // The aim point is the owner's position raised by half its height.
            Vec3 chest = thrower.m_20182_().m_82520_(0.0D, thrower.m_20206_() / 2.0D, 0.0D);
            Vec3 toCaster = chest.m_82546_(this.m_20182_());
            // Within 1.5 blocks the server heals and discards through arrive; the client just
            // skips the rest of the tick.
            if (toCaster.m_82553_() < ARRIVE_DISTANCE) {
                if (!this.m_9236_().f_46443_) this.arrive(thrower);
                return;
            }
            // Velocity is reset to 1.5 toward the caster each tick, replacing any motion it had.
            this.m_20256_(toCaster.m_82541_().m_82490_(RETURN_SPEED));
        }

        // Bore through blocks for a limited number of ticks while the owner is crouching.
        if (!this.m_9236_().f_46443_ && this.boreTicks < BORE_TICKS && !this.isResting()
                && this.m_19749_() instanceof LivingEntity thrower
                && thrower.m_6047_() && !this.isTide()) {
            // Each tick spent boring counts toward the 20-tick cap whether or not a block breaks;
            // tide drops and resting blobs never bore.
            this.destroyNearbyBlocks(thrower);
            this.boreTicks++;
        }

        // Homing: steer straight at the target every tick (server side) until the shot comes to
        // rest.
        if (!this.m_9236_().f_46443_ && this.isHoming && !this.isReturning() && !this.isResting()) {
            // getTarget can look the target up again by UUID, which lets homing resume after a
            // reload.
            LivingEntity target = this.getTarget();
            if (target == null || target.m_21224_() || target.m_213877_()) {
                // The target is gone, so the shot is discarded.
                this.m_146870_();
                return;
            }
            Vec3 to = target.m_20191_().m_82399_().m_82546_(this.m_20182_()).m_82541_(); // toward the body, not the feet
            // Face the direction of travel.
            EntityUtil.rotation(this, to);
            this.m_20256_(to.m_82490_(1.5D)); // fixed homing speed
        }

        // Order matters: the steering above and the tide physics change velocity before the base
        // tick runs.
        this.tickTide();
        super.m_8119_();
        // Particles are spawned only on the client.
        if (this.m_9236_().f_46443_) this.spawnTrailParticles();
    }

    /** Heals the owner (human blood only) and vanishes. */
    private void arrive(LivingEntity thrower) {
        // Only HUMAN blood heals, by healAmount, which is zero for homing and tide shots; other
        // types just vanish.
        if (this.sourceType == BloodType.HUMAN) thrower.m_5634_(this.healAmount);
        this.m_146870_();
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult pResult) {
        super.m_5790_(pResult);
        // Damage and effects run on the server only and need a living owner; a hit on the owner
        // itself does nothing here.
        if (this.m_9236_().f_46443_) return;
        if (!(this.m_19749_() instanceof LivingEntity thrower && pResult.m_82443_() != thrower)) return;
        // Damage scales with power and halves on the way back: damage 6 at power 2 deals 12, or 6
        // while returning.
        float finalDamage = this.damage * this.getPower();
        if (this.isReturning()) finalDamage *= RETURN_DAMAGE_FRACTION;
        pResult.m_82443_().m_6469_(JJKDamageSources.indirectJujutsuAttack(this, thrower, this.ability), finalDamage);
        // When the blood type can poison the entity, it gets the configured effect for
        // poisonDuration ticks at poisonAmplifier, then a second fixed effect for 200 ticks at
        // amplifier 2.
        if (pResult.m_82443_() instanceof LivingEntity living && this.sourceType.canPoison(living)) {
            living.m_7292_(new MobEffectInstance(
                    MobEffects.f_19614_, this.poisonDuration, this.poisonAmplifier));
        }
        if (pResult.m_82443_() instanceof LivingEntity living) {
            if (this.sourceType.canPoison(living)) {
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 2));
            }
        }

    }

    @Override
    protected void m_8060_(@NotNull BlockHitResult pResult) {
        super.m_8060_(pResult);
        // Block hits while returning or resting are ignored here, so neither state is changed by
        // them.
        if (this.isReturning() || this.isResting()) return;

        if (this.isTide()) {
            // Landing on a top face: rest on top of the other resting tide drops in this
            // column. A pile of four or more scatters the drop instead, and a drop that
            // would sit higher than the maximum stack is discarded.
            Direction face = pResult.m_82434_();
            // The top-face branch decides on the server only; the client returns and receives the
            // resting flag through sync.
            if (face == Direction.UP && !pResult.m_82436_()) {
                if (this.m_9236_().f_46443_) return;
                Vec3 hit = pResult.m_82450_();
                double restY = hit.f_82480_;
                int pileHeight = 0;
                // The search column is 0.8 blocks wide, from 0.1 below the hit to 4 above; each
                // resting tide drop found lifts restY to half a block above itself. With drops at
                // the hit height, +0.5 and +1.0, restY becomes +1.5 and pileHeight 3, so this drop
                // rests at +1.5.
                AABB column = new AABB(hit.f_82479_ - 0.4D, hit.f_82480_ - 0.1D,
                        hit.f_82481_ - 0.4D, hit.f_82479_ + 0.4D, hit.f_82480_ + 4.0D, hit.f_82481_ + 0.4D);
                for (BloodProjectileEntity other : this.m_9236_().m_6443_(
                        BloodProjectileEntity.class, column,
                        o -> o != this && o.isTide() && o.isResting())) {
                    restY = Math.max(restY, other.m_20186_() + STACK_STEP);
                    pileHeight++;
                }
                // A fourth drop in the column means the pile is full; this is checked before the
                // height cap.
                if (pileHeight >= 4) {
                    // The pile is full: bounce this drop out sideways in a random direction.
                    double angle = this.f_19796_.m_188500_() * ((float) Math.PI * 2F);
                    // For draws d, outward speed is 0.15 + 0.25 * d and upward speed 0.2 + 0.1 *
                    // d, starting 0.05 above the hit point.
                    double speed = 0.15D + this.f_19796_.m_188500_() * 0.25D;
                    this.m_6034_(hit.f_82479_, hit.f_82480_ + 0.05D, hit.f_82481_);
                    this.m_20334_(Math.cos(angle) * speed, 0.2D + this.f_19796_.m_188500_() * 0.1D,
                            Math.sin(angle) * speed);
                    return;
                }
                if (restY - hit.f_82480_ > MAX_STACK) {
                    this.m_146870_(); // a full tower — drop it for good
                    return;
                }
                // Landing: placed at the stack height, stopped and marked resting, which also
                // stops tickTide's gravity.
                this.m_6034_(hit.f_82479_, restY, hit.f_82481_);
                this.m_20256_(Vec3.f_82478_);
                this.setResting(true);
                return;
            }
            // A wall: slide down it rather than stop dead in mid-air.
            Vec3 mv = this.m_20184_();
            // Every other face, including the underside and a top face that fails the check above,
            // lands here. Against an X-facing wall, motion (0.5, 0.3, 0.2) becomes (-0.2, 0, 0.2);
            // on a Y face only the vertical part is capped.
            Direction.Axis axis = face.m_122434_();
            // The drop is nudged 0.1 off the hit point in the face's direction.
            this.m_146884_(pResult.m_82450_().m_82549_(Vec3.m_82528_(face.m_122436_()).m_82490_(0.1D)));
            // The velocity into the wall is reflected at 40%, and upward motion is dropped.
            this.m_20334_(
                    axis == Direction.Axis.X ? -mv.f_82479_ * 0.4D : mv.f_82479_,
                    Math.min(mv.f_82480_, 0.0D),
                    axis == Direction.Axis.Z ? -mv.f_82481_ * 0.4D : mv.f_82481_);
            return;
        }

        // Non-tide blobs stop at the hit point on both sides, but only the server sets resting,
        // which then reaches the client through the synced flag.
        this.m_146884_(pResult.m_82450_());
        this.m_20256_(Vec3.f_82478_);
        if (!this.m_9236_().f_46443_) {
            this.setResting(true);
        }
    }

    /** Dark red crimson trail while flying, slow drip while still. */
    private void spawnTrailParticles() {
        DustParticleOptions dust = new DustParticleOptions(new org.joml.Vector3f(0.7F, 0.0F, 0.0F), 4.0F);
        if (this.isResting()) {
            // A resting blob emits one particle every third tick, jittered up to 0.15 each way and
            // drifting down at 0.02.
            if (this.f_19797_ % 3 == 0) {
                this.m_9236_().m_7106_(dust,
                        this.m_20185_() + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 0.3D,
                        this.m_20186_() + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 0.3D,
                        this.m_20189_() + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 0.3D,
                        0.0D, -0.02D, 0.0D);
            }
            return;
        }
        Vec3 v = this.m_20184_();
        // A flying blob emits three particles per tick, placed back along its velocity at 0, 1/3
        // and 2/3 of it with the same jitter, so the trail fills the distance covered.
        for (int i = 0; i < 3; i++) {
            double t = i / 3.0D;
            this.m_9236_().m_7106_(dust,
                    this.m_20185_() - v.f_82479_ * t + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 0.3D,
                    this.m_20186_() - v.f_82480_ * t + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 0.3D,
                    this.m_20189_() - v.f_82481_ * t + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 0.3D,
                    0.0D, 0.0D, 0.0D);
        }
    }

}
