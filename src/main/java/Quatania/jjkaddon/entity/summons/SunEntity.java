/*
 * A flying, rideable summon that the owner can mount and steer. On the server it drags nearby
 * entities toward itself, burns them with distance falloff, breaks blocks inside its own bounding
 * box and carries a light block along, then explodes when it dies. The AI step m_8024_ drives
 * this: it advances tickCounter, calls burnNearby every DAMAGE_INTERVAL ticks, and calls
 * pullEntities, destroyNearbyBlocks and updateLight on every server tick. onServerTick advances
 * the same tickCounter, so both paths share one burn schedule. While ridden, m_8119_ copies the
 * rider's inputs, setJump records the jump key, and m_7023_ turns them into movement; lightPos
 * ties updateLight to the cleanup in m_142687_.
 */
package Quatania.jjkaddon.entity.summons;

import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.base.Summon;
import radon.jujutsu_kaisen.entity.base.IJumpInputListener;
import radon.jujutsu_kaisen.entity.ten_shadows.base.TenShadowsSummon;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;

public class SunEntity extends TenShadowsSummon implements PlayerRideable, IJumpInputListener {
    /**
     * Half-width of the cube searched for entities to pull; there is no distance cutoff, so
     * entities in the cube's corners, up to about 52 blocks away, are still pulled.
     */
    private static final double PULL_RANGE = 30.0;
    /**
     * Pull numerator: strength is this value divided by distance, then scaled by 0.05 before it is
     * added to velocity.
     */
    private static final float MAX_PULL_STRENGTH = 15.0F;
    private static final double DAMAGE_RANGE = 30.0;
    /**
     * Damage at zero distance; it falls off linearly to 0 at DAMAGE_RANGE.
     */
    private static final float MAX_DAMAGE = 7.0F;
    private static final int DAMAGE_INTERVAL = 10;
    /**
     * Each SunEntity counts its own ticks, so it burns once per DAMAGE_INTERVAL ticks.
     */
    private int tickCounter = 0;
    private int damageCooldown = 0;
    /**
     * Radius given to the explosion in m_6667_.
     */
    private static final float EXPLOSION_RADIUS = 50.0F;
    /**
     * Set by setJump; while true, m_7023_ makes the ridden summon climb.
     */
    private boolean jump;
    /**
     * Block where the light was last placed, or null if none; updateLight removes it on a move and
     * m_142687_ removes it when the entity goes away.
     */
    private BlockPos lightPos = null;

    /**
     * Every constructor runs through here, so each instance gets m_20242_(true) and a
     * FlyingMoveControl.
     */
    public SunEntity(EntityType<? extends TamableAnimal> pType, Level pLevel) {
        super(pType, pLevel);
        this.m_20242_(true);
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
    }

    /**
     * Takes its type from AddonEntities.CELESTIALSTAR and its level from the owner, then places
     * the summon 2 blocks above the owner with the owner's two rotation values.
     */
    public SunEntity(LivingEntity owner, boolean original) {
        this(AddonEntities.CELESTIALSTAR.get(), owner.m_9236_());
        this.m_7105_(original);
        this.setOwner(owner);
        this.m_7678_(owner.m_20185_(), owner.m_20186_() + 2.0D, owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
    }

	/**
	 * Same placement as the two-argument constructor but with a caller-chosen type; the summon
	 * argument is the one passed to m_7105_.
	 */
	public SunEntity(EntityType<SunEntity> type, LivingEntity owner, boolean summon, boolean original) {
        this(type, owner.m_9236_());
        this.m_7105_(summon);
        this.setOwner(owner);
        this.m_7678_(owner.m_20185_(), owner.m_20186_() + 2.0D, owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
	}
	
    /**
     * The 0.8 attribute is the one m_245547_ doubles into ridden speed, and the 0.3 attribute is
     * the one m_7023_ uses when nobody rides it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_().m_22268_(Attributes.f_22276_, 120.0D).m_22268_(Attributes.f_22280_, 0.8).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22277_, 32.0D).m_22268_(Attributes.f_22281_, 5.0D);
    }

    protected boolean isCustom() {
        return false;
    }

    protected boolean canFly() {
        return true;
    }

    public boolean hasMeleeAttack() {
        return true;
    }

    public boolean canChant() {
        return false;
    }

    public boolean hasArms() {
        return true;
    }

    public boolean canJump() {
        return false;
    }

    @NotNull
    protected PathNavigation m_6037_(@NotNull Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.m_26440_(false);
        navigation.m_7008_(true);
        navigation.m_26443_(true);
        return navigation;
    }

    public Summon<?> getAbility() {
        return AddonAbilities.CELESTIALSTAR.get();
    }

    /**
     * Mounting needs the owner, m_21824_ true, no current rider and no sneaking. On the server it
     * clears the target and sets the move control to its own position at speed 0, so it stops
     * chasing before the player boards. Any other case goes to the parent handler.
     */
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (player == this.m_269323_() && this.m_21824_() && !this.m_20160_() && !player.m_6144_()) {
            if (!this.m_9236_().f_46443_) {
                this.m_6710_(null);
                this.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D);
                player.m_20329_(this);
            }

            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        } else {
            return super.m_6071_(player, hand);
        }
    }

    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!this.m_9236_().f_46443_) {
            // Removes goals of these three target types so none of them can set its target; done
            // only on the server.
            this.f_21346_.m_148105_().removeIf((WrappedGoal wrapped) -> {
                return wrapped.m_26015_() instanceof HurtByTargetGoal || wrapped.m_26015_() instanceof OwnerHurtByTargetGoal || wrapped.m_26015_() instanceof OwnerHurtTargetGoal;
            });
        }

    }

    @Nullable
    public LivingEntity m_6688_() {
        // Only the first passenger can control it, and only when that passenger is the owner and
        // m_21824_ holds. Otherwise null, which sends m_7023_ down the unridden path.
        if (this.m_146895_() instanceof LivingEntity passenger) {
            if (this.m_21824_() && passenger == this.m_269323_()) {
                return passenger;
            }
        }

        return null;
    }

    protected Vec3 m_274312_(Player player, Vec3 vec3) {
        float strafe = player.f_20900_;
        float forward = player.f_20902_;
        // Backward input drops to a quarter and strafe to half: full back -1 becomes -0.25, full
        // strafe 1 becomes 0.5. Vertical stays 0 here because m_7023_ sets it itself.
        if (forward <= 0.0F) {
            forward *= 0.25F;
        }

        return new Vec3(strafe * 0.5D, 0.0D, forward);
    }

    protected float m_245547_(Player player) {
        // With the default 0.8 attribute this gives 1.6.
        return (float) this.m_21133_(Attributes.f_22280_) * 2.0F;
    }

    public void m_7023_(@NotNull Vec3 travelVector) {
        // The body turns to the rider's yaw and half the rider's pitch, then the rider's input is
        // applied at the ridden speed.
        if (this.m_20160_() && this.m_6688_() instanceof Player player) {
            this.m_146922_(player.m_146908_());
            this.f_19859_ = this.m_146908_();
            this.m_146926_(player.m_146909_() * 0.5F);
            this.m_19915_(this.m_146908_(), this.m_146909_());
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.f_20883_;

            Vec3 input = this.m_274312_(player, travelVector);

            float speed = this.m_245547_(player);
            this.m_7910_(speed);
            this.m_19920_(speed, input);

            // Custom vertical movement for SunEntity
            double vertical;
            if (jump) {
                vertical = 0.5D; // Up when jump is held
            } else if (player.m_6144_()) {
                vertical = -0.5D; // Down when sneak
            } else {
                vertical = 0.0D; // Hover
            }
            Vec3 delta = this.m_20184_(); // Current delta after applying the rider's input
            // Only the vertical part is replaced, so whatever the parent movement did, jump climbs
            // at 0.5, sneak sinks at 0.5 and otherwise height holds.
            this.m_20334_(delta.f_82479_, vertical, delta.f_82481_); // Override vertical for custom feel

            this.m_6478_(MoverType.SELF, this.m_20184_());

            Vec3 deltaMovement = this.m_20184_();
            // After the move, horizontal speed keeps 90% for the next tick, so with no input it
            // coasts to a stop; vertical is overwritten next tick anyway.
            this.m_20334_(deltaMovement.f_82479_ * 0.9D, deltaMovement.f_82480_, deltaMovement.f_82481_ * 0.9D);
            this.m_267651_(false);
        } else if (this.m_6084_()) {
            // Unridden: the 0.3 attribute becomes the speed before the parent movement.
            this.m_7910_((float)this.m_21133_(Attributes.f_22279_));
            super.m_7023_(travelVector);
        } else {
            super.m_7023_(travelVector);
        }
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }

    protected void m_8024_() {
        super.m_8024_();
        // Everything below changes the world, so it runs only on the server; the client returns
        // right after the parent step.
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.m_5448_() != null && !this.m_20160_()) {
            LivingEntity target = this.m_5448_();
            if (target == null) {
                return;
            }
            // Aims at the target's mid-height at speed factor 1.0, but only while nobody rides it.
            this.m_21566_().m_6849_(target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0F, target.m_20189_(), 1.0D);
        }

        // Burning happens every DAMAGE_INTERVAL ticks of the counter. Pull, block breaking
        // and light run every server tick.
        ++tickCounter;
        if (tickCounter >= DAMAGE_INTERVAL) {
            tickCounter = 0;
            burnNearby();
        }
        pullEntities();
        destroyNearbyBlocks();
        updateLight();
    }

    public void m_6667_(DamageSource damageSource) {
        super.m_6667_(damageSource);
        // Server only: an explosion of radius 50 centred on the summon with MOB interaction, plus
        // a spark sound pitched between 1.0 and 1.2.
        if (!this.m_9236_().m_5776_()) {
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), EXPLOSION_RADIUS, Level.ExplosionInteraction.MOB);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), JJKSounds.SPARK.get(), SoundSource.MASTER, 1.0F, 1.0F + HelperMethods.RANDOM.m_188501_() * 0.2F);
        }

    }

    public void m_8119_() {
        super.m_8119_();
        if (this.m_20160_()) {
            // Mirrors the controlling player's strafe and forward fields onto this entity each
            // tick while ridden.
            if (this.m_6688_() instanceof Player player) {
                this.f_20900_ = player.f_20900_;
                this.f_20902_ = player.f_20902_;
            }
        }

    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Acts only in the END phase. It shares tickCounter with m_8024_, so a tick counted here
        // also brings the next burn closer.
        if (event.phase == TickEvent.Phase.END) {
            ++tickCounter;
            if (tickCounter >= DAMAGE_INTERVAL) {
                tickCounter = 0;
                burnNearby();
            }
        }
    }

    private void pullEntities() {
        AABB box = new AABB(this.m_20185_() - PULL_RANGE, this.m_20186_() - PULL_RANGE, this.m_20189_() - PULL_RANGE,
                this.m_20185_() + PULL_RANGE, this.m_20186_() + PULL_RANGE, this.m_20189_() + PULL_RANGE);

        Vec3 center = this.m_20182_();
        for (Entity entity : this.m_9236_().m_45933_(this, box)) {
            // While the summon is ridden, this check fails for every entity, so nothing is pulled.
            if (entity != this.m_269323_() && !this.m_20160_()) { // Skip the owner; no pulling while ridden
                double distance = center.m_82554_(entity.m_20182_());
                if (distance < 0.5) continue; // Avoid extreme close-range

                // Example: at distance 10 the push is 15 / 10 * 0.05 = 0.075. At 1 it is 0.75, and
                // the 0.5 cutoff caps it at 1.5.
                double pullStrength = MAX_PULL_STRENGTH / distance; // Stronger pull for closer entities
                Vec3 motion = center.m_82546_(entity.m_20182_()).m_82541_();
                entity.m_20256_(entity.m_20184_().m_82549_(motion.m_82490_(pullStrength * 0.05)));
                entity.f_19864_ = true;
            }
        }
    }

    private void burnNearby() {
        AABB box = new AABB(this.m_20185_() - DAMAGE_RANGE, this.m_20186_() - DAMAGE_RANGE, this.m_20189_() - DAMAGE_RANGE,
                this.m_20185_() + DAMAGE_RANGE, this.m_20186_() + DAMAGE_RANGE, this.m_20189_() + DAMAGE_RANGE);

        for (Entity entity : this.m_9236_().m_45933_(this, box)) {
            if (entity != this.m_269323_() && !this.m_20160_()) { // Skip the owner; no burning while ridden
                double distance = this.m_20182_().m_82554_(entity.m_20182_());
                // The cube's corners lie beyond DAMAGE_RANGE, so this check turns the cube search
                // into a sphere.
                if (distance > DAMAGE_RANGE) continue;

                // Decrease damage with distance: linear falloff
                float damageMultiplier = (float)(1.0 - (distance / DAMAGE_RANGE));
                // Example: at distance 15 the multiplier is 0.5 and damage is 3.5. At exactly 30
                // it is 0, which the check below skips.
                float damage = MAX_DAMAGE * damageMultiplier;

                if (damage > 0) {
                    entity.m_6469_(this.m_269291_().m_269549_(), damage);
                }
            }
        }
    }

    private void destroyNearbyBlocks() {
        LivingEntity owner = this.m_269323_();
        // Without an owner nothing is broken, since isDestroyable is checked against the owner.
        if (owner == null) return;

        AABB aabb = this.m_20191_();
        // Corners of the entity's own bounding box, so only blocks it overlaps are tested.
        BlockPos min = BlockPos.m_274561_(aabb.f_82288_, aabb.f_82289_, aabb.f_82290_);
        BlockPos max = BlockPos.m_274561_(aabb.f_82291_, aabb.f_82292_, aabb.f_82293_);

        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (HelperMethods.isDestroyable(this.m_9236_(), owner, pos)) {
                this.m_9236_().m_46953_(pos, false, this);
            }
        }
    }

    private void updateLight() {
        BlockPos currentPos = this.m_20183_(); // Block position of the entity
        // Does nothing while the entity stays in the same block. A null lightPos never equals a
        // position, so the first call always proceeds.
        if (currentPos.equals(lightPos)) return;

        // Remove old
        if (lightPos != null && this.m_9236_().m_8055_(lightPos).m_60713_(Blocks.f_152480_)) {
            this.m_9236_().m_7471_(lightPos, false);
        }

        // Set new if possible
        if (this.m_9236_().m_8055_(currentPos).m_60795_()) { // If air
            // Light block at level 15, placed with flag 3.
            BlockState lightState = Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 15);
            this.m_9236_().m_7731_(currentPos, lightState, 3);
            lightPos = currentPos;
        } else {
            // Inside a non-air block no light is placed, and the old one has already been removed.
            lightPos = null;
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // On removal, the server clears the last placed light, with the same still-a-light check
        // as updateLight.
        if (!this.m_9236_().f_46443_ && lightPos != null && this.m_9236_().m_8055_(lightPos).m_60713_(Blocks.f_152480_)) {
            this.m_9236_().m_7471_(lightPos, false);
        }
        super.m_142687_(reason);
    }
}
