package Quatania.jjkaddon.entity.projectile;

import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import radon.jujutsu_kaisen.ExplosionHandler;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.effect.JJKEffects;
import radon.jujutsu_kaisen.entity.projectile.base.JujutsuProjectile;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.RotationUtil;

/**
 * Reversal: Red Burst projectile.
 * - Flies through entities, damaging, pushing and trapping the ones it hits.
 * - On landing it fires a one-time radial reverse push that damages and traps nearby enemies.
 * - Trapped entities are held at the projectile until it detonates.
 */
public class ReversalRedBurstEntity extends JujutsuProjectile {

	private static final float SPEED = 1.5F;
	private static final int MAX_FLIGHT_TIME = 100; // 5 seconds

	// The ball detonates this many ticks after it lands or first traps an entity.
	private static final int DURATION = 40; // 2 seconds

	// Length of the stun that is re-applied every tick while an entity is trapped.
	private static final int PIN_STUN_REFRESH = 5;

	// Radius of the reverse push and of the block clearing, scaled by power.
	private static final float BASE_RADIUS = 2.0F;

	// Push strength used when piercing entities or when applying the landing burst.
	private static final float BASE_PUSH_STRENGTH = 5.0F;

	private static final float DAMAGE = 15.0F;
	private static final float DETONATE_DAMAGE = 10.0F;

	private boolean landed = false;
	private boolean landingBurstApplied = false;

	/** Projectile time at which landing or trapping started the detonation timer, or -1 if not started. */
	private int pinStartTime = -1;

	/** Entities currently trapped by this projectile. */
	private final Set<UUID> trapped = new HashSet<>();

	public ReversalRedBurstEntity(EntityType<? extends Projectile> pType, Level pLevel) {
		super(pType, pLevel);
		this.f_19811_ = true; // no block collision physics
	}

	public ReversalRedBurstEntity(LivingEntity owner, float power) {
		this(AddonEntities.REVERSAL_RED_BURST.get(), owner.m_9236_());
		this.m_5602_(owner);
		this.setPower(power);

		Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);
		this.m_6034_(owner.m_20185_(), owner.m_20188_() - (this.m_20206_() / 2.0F), owner.m_20189_());
		this.m_20256_(look.m_82490_(SPEED));
	}

	@NotNull
	@Override
	public EntityDimensions m_6972_(@NotNull Pose pPose) {
		// A fixed 0.3 by 0.3 hitbox, whatever the pose.
		return EntityDimensions.m_20398_(0.30F, 0.30F);
	}

	@Override
	public boolean m_6087_() {
		return true;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public boolean m_5829_() {
		return false;
	}

	/** Cannot be pushed by other entities. */
	@Override
	public void m_7334_(Entity entity) {}

	@Override
	protected void m_5790_(@NotNull EntityHitResult pResult) {
		super.m_5790_(pResult);

		Entity hit = pResult.m_82443_();
		if (hit instanceof LivingEntity target) {
			// If already pinned, never deal damage again.
			if (trapped.contains(target.m_20148_())) return;

			this.pierceHit(target);
		}
	}

	@Override
	protected void m_6532_(@NotNull HitResult pResult) {
		super.m_6532_(pResult);
		// The ball pierces entities, so only a block hit is a landing.
		if (pResult.m_6662_() == HitResult.Type.BLOCK) this.land();
	}

	/**
	 * Marks the projectile as landed and starts the detonation timer.
	 */
	private void land() {
		// Landing happens once; an earlier trap keeps its own start time for the detonation timer.
		if (this.landed) return;
		this.landed = true;
		if (this.pinStartTime == -1) {
			this.pinStartTime = this.getTime();
		}
	}

	/**
	 * Break surrounding blocks to clear a path.
	 */
	private void destroyNearbyBlocks(LivingEntity owner) {
		if (owner == null) return;

		// The clearing box grows by 2 * power on every side; power 1.5 adds 3 blocks each way.
		float radius = BASE_RADIUS * this.getPower();

		AABB box = this.m_20191_().m_82400_(radius);
		BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
		BlockPos max = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);

		for (BlockPos pos : BlockPos.m_121940_(min, max)) {
			// This runs every tick, so the blocks checked grow with the cube of the radius.
			if (HelperMethods.isDestroyable(this.m_9236_(), owner, pos)) this.m_9236_().m_46953_(pos, false, this);
		}
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		if (this.m_9236_().f_46443_) return;

		// Lifetime limit: detonate after 5 seconds (100 ticks) if it has not landed.
		if (!this.landed && this.getTime() >= MAX_FLIGHT_TIME) {
			this.detonate();
			return;
		}

		// Once landed: fire a one-time radial reverse push.
		if (this.landed && !this.landingBurstApplied) {
			this.landingBurstApplied = true;
			this.applyReversal();
		}

		// Maintain our local pinned set:
		//  - Re-apply stun + move them to our pin position
		//  - release when they become invalid (dead / removed)
		this.trapped.removeIf(uuid -> {
			Entity e = ((ServerLevel) this.m_9236_()).m_8791_(uuid);
			if (!(e instanceof LivingEntity target) || !target.m_6084_()) return true; // release

			// Keep them just below our current location and re-apply stun every tick.
			target.m_7678_(this.m_20185_(), this.m_20186_() - 1d, this.m_20189_(), target.m_146908_(), target.m_146909_());
			// Zeroing velocity keeps a pinned entity from drifting away between ticks.
			target.m_20256_(Vec3.f_82478_);
			// The 5-tick stun is renewed every tick, so it never lapses while pinned and ends
			// shortly after release.
			target.m_7292_(new MobEffectInstance(JJKEffects.STUN.get(), PIN_STUN_REFRESH, 0, false, false, false));

			return false; // keep pinned
		});

		// Detonate DURATION ticks after the timer started.
		if (this.pinStartTime != -1 && (this.getTime() - this.pinStartTime) >= DURATION) {
			if (!this.landed) {
				this.land();
			}
			this.detonate();
		}

		// Destroy nearby blocks on each tick to clear a path.
		if (this.m_19749_() instanceof LivingEntity owner) {
			this.destroyNearbyBlocks(owner);
		}
	}

	private void pierceHit(LivingEntity target) {
		if (this.m_19749_() instanceof LivingEntity owner) {
			if (HelperMethods.friendsCheck(owner, target)) return;

			float damage = DAMAGE * this.getPower();
			// The push follows the direction of flight.
			Vec3 push = this.m_20184_().m_82541_();

			if (target.m_6469_(JJKDamageSources.jujutsuAttack(owner, AddonAbilities.REVERSALREDBURST.get()), damage)) {
				// Vertical push is cut to a quarter; with power 2 the horizontal push speed is 10.
				// Only a hit that deals damage pushes and traps.
				target.m_20256_(push.m_82490_(BASE_PUSH_STRENGTH * this.getPower()).m_82542_(1.0d, 0.25d, 1.0d));
				target.f_19864_ = true;
				this.trap(target);
			}
		}
	}

	/**
	 * Reverse burst: Blast enemies in a radius away and trap them.
	 */
	private void applyReversal() {
		if (this.m_19749_() instanceof LivingEntity owner) {
			float radius = BASE_RADIUS * this.getPower();
			float pushStrength = BASE_PUSH_STRENGTH * this.getPower();
			float damage = DAMAGE * this.getPower();

			// The box has side 2 * radius around the ball, so it reaches radius along each axis
			// and forms a cube, not a sphere.
			for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, AABB.m_165882_(this.m_20182_(), radius * 2.0F, radius * 2.0F, radius * 2.0F),
					e -> e != owner && !HelperMethods.friendsCheck(owner, e))) {
				Vec3 away = entity.m_20182_().m_82546_(this.m_20182_()).m_82541_();
				if (entity.m_6469_(JJKDamageSources.jujutsuAttack(owner, AddonAbilities.REVERSALREDBURST.get()), damage)) {
					entity.m_20256_(away.m_82490_(pushStrength).m_82542_(1.0D, 0.25D, 1.0D));
					entity.f_19864_ = true;
					this.trap(entity);
				}
			}
		}
	}

	/**
	 * Add an entity to the pinned set and start the detonation timer if needed.
	 */
	private void trap(LivingEntity target) {
		this.trapped.add(target.m_20148_());
		// Only the first trap starts the timer; later traps do not extend it.
		if (this.pinStartTime == -1) this.pinStartTime = this.getTime();
	}

	/**
	 * Explode and discard the projectile.
	 */
	private void detonate() {
		if (this.m_19749_() instanceof LivingEntity owner) {
			Vec3 location = this.m_20182_();

			// The vanilla explosion and sound are only made on the server.
			if (!this.m_9236_().m_5776_()) {
				this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20f, Level.ExplosionInteraction.MOB);
				this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
						JJKSounds.RED_EXPLOSION.get(), SoundSource.MASTER, 1.0f,
						1.0f + HelperMethods.RANDOM.m_188501_() * 0.2f);
			}

			// This damage is fixed at DETONATE_DAMAGE with a radius of 15 and does not scale with
			// power.
			ExplosionHandler.spawn(this.m_9236_().m_46472_(), location,15.0F,10,DETONATE_DAMAGE,owner,JJKDamageSources.indirectJujutsuAttack(this, owner, AddonAbilities.REVERSALREDBURST.get()),false);
			this.m_146870_();
		}
	}

	@Override
	protected void m_7380_(@NotNull CompoundTag pCompound) {
		super.m_7380_(pCompound);
		pCompound.m_128379_("landed", this.landed);
		pCompound.m_128379_("landingBurstApplied", this.landingBurstApplied);
		pCompound.m_128405_("pinStartTime", this.pinStartTime);
	}

	@Override
	protected void m_7378_(@NotNull CompoundTag pCompound) {
		super.m_7378_(pCompound);
		this.landed = pCompound.m_128471_("landed");
		this.landingBurstApplied = pCompound.m_128471_("landingBurstApplied");
		this.pinStartTime = pCompound.m_128451_("pinStartTime");
	}
}
