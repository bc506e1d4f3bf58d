// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * An entity with health (from its type's attributes), effects, equipment, swinging, jumping, hurting with
 * invulnerability time, and death. Its tick posts LivingTickEvent, ticks effects (server), then moves by its velocity
 * with gravity and friction (travel).
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    /** dead: die() has run */
    protected boolean f_20890_;
    /** deathTime: ticks since dying */
    public int f_20919_;
    /** hurtTime: ticks left of the red hurt flash */
    public int f_20916_;
    /** yBodyRot */
    public float f_20883_;
    /** yHeadRot */
    public float f_20885_;
    /** xxa, yya, zza: movement input (strafe, up, forward) */
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    /** swinging, swingTime */
    public boolean f_20911_;
    public int f_20913_;
    /** lastHurt: damage of the hit that started the current invulnerability */
    protected float f_20898_;
    private float speed;
    private float walkAnimationSpeed;
    private float walkAnimationPosition;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private Entity lastHurtMob;
    private int lastHurtMobTimestamp;
    @Nullable
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = this.m_21233_();
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", this.health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            this.m_21153_(tag.m_128457_("Health"));
        }
    }

    // ---- attributes and health ----

    /** getAttribute */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth: clamped to [0, max health]. */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.m_21233_()));
    }

    /** getMaxHealth */
    public final float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    /** heal: only while alive. */
    public void m_5634_(float amount) {
        if (this.health > 0.0F) {
            this.m_21153_(this.health + amount);
        }
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return this.health <= 0.0F;
    }

    /** isAlive */
    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.health > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return this.m_6084_() && !this.m_5833_();
    }

    // ---- effects ----

    /** addEffect */
    public boolean m_7292_(MobEffectInstance instance) {
        return this.m_147207_(instance, null);
    }

    /** addEffect with the entity that caused it: a new effect is added, an existing one merged (higher amplifier or longer wins). */
    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        if (!this.m_7301_(instance)) return false;
        MobEffect effect = instance.m_19544_();
        MobEffectInstance existing = activeEffects.get(effect);
        if (existing == null) {
            MobEffectInstance copy = new MobEffectInstance(effect, instance.m_19557_(), instance.m_19564_(),
                    instance.m_19571_(), instance.m_19572_(), instance.m_19575_());
            activeEffects.put(effect, copy);
            effect.m_6385_(this, attributes, copy.m_19564_());
            return true;
        }
        int oldAmplifier = existing.m_19564_();
        if (existing.m_19558_(instance)) {
            effect.m_6386_(this, attributes, oldAmplifier);
            effect.m_6385_(this, attributes, existing.m_19564_());
            return true;
        }
        return false;
    }

    /** canBeAffected */
    public boolean m_7301_(MobEffectInstance instance) {
        return true;
    }

    /** getEffect */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.m_6386_(this, attributes, removed.m_19564_());
        return true;
    }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() {
        return Collections.unmodifiableCollection(activeEffects.values());
    }

    /** tickEffects: each effect acts when due and counts down; run-out effects are removed (server only). */
    protected void m_21217_() {
        if (this.m_9236_() == null || this.m_9236_().f_46443_) return;
        for (Map.Entry<MobEffect, MobEffectInstance> e : new ArrayList<>(activeEffects.entrySet())) {
            MobEffectInstance instance = e.getValue();
            if (activeEffects.get(e.getKey()) != instance) continue;
            if (!instance.m_19552_(this, () -> { })) {
                if (activeEffects.remove(e.getKey(), instance)) {
                    e.getKey().m_6386_(this, attributes, instance.m_19564_());
                }
            }
        }
    }

    // ---- equipment ----

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        ItemStack stack = equipment.get(slot);
        return stack == null ? ItemStack.f_41583_ : stack;
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    /** isUsingItem: the stand-in has no item use in progress. */
    public boolean m_6117_() {
        return false;
    }

    // ---- swinging ----

    /** swing */
    public void m_6674_(InteractionHand hand) {
        if (!this.f_20911_ || this.f_20913_ >= 3 || this.f_20913_ < 0) {
            this.f_20913_ = -1;
            this.f_20911_ = true;
        }
    }

    /** updateSwingTime: a swing lasts 6 ticks. */
    protected void m_21203_() {
        if (this.f_20911_) {
            ++this.f_20913_;
            if (this.f_20913_ >= 6) {
                this.f_20913_ = 0;
                this.f_20911_ = false;
            }
        } else {
            this.f_20913_ = 0;
        }
    }

    // ---- combat ----

    /** hasLineOfSight: same level, within 128 blocks, and no block between the eyes. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != this.m_9236_()) return false;
        Vec3 from = this.m_146892_();
        Vec3 to = other.m_146892_();
        if (to.m_82554_(from) > 128.0D) return false;
        return this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    /** canAttack: the target is alive and not a spectator. */
    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_() && !target.m_5833_();
    }

    /** doHurtTarget: a plain living entity only remembers the target; Mob and Player really hit. */
    public boolean m_7327_(Entity target) {
        this.m_21335_(target);
        return false;
    }

    /** setLastHurtMob */
    public void m_21335_(Entity target) {
        this.lastHurtMob = target;
        this.lastHurtMobTimestamp = this.f_19797_;
    }

    /** getLastHurtMob */
    @Nullable
    public LivingEntity m_21214_() {
        return lastHurtMob instanceof LivingEntity l ? l : null;
    }

    /** getLastHurtMobTimestamp */
    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    /** setLastHurtByMob */
    public void m_6703_(@Nullable LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    /** getLastHurtByMob */
    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    /** getLastDamageSource */
    @Nullable
    public DamageSource m_21225_() {
        return lastDamageSource;
    }

    /** knockback: pushed away from (x, z) by strength, less knockback resistance. */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0D - this.m_21133_(Attributes.f_22278_);
        if (strength <= 0.0D) return;
        this.f_19812_ = true;
        Vec3 v = this.m_20184_();
        Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
        this.m_20334_(v.f_82479_ / 2.0D - push.f_82479_,
                this.m_20096_() ? Math.min(0.4D, v.f_82480_ / 2.0D + strength) : v.f_82480_,
                v.f_82481_ / 2.0D - push.f_82481_);
    }

    private static boolean isFire(DamageSource source) {
        String id = source.m_19385_();
        return "onFire".equals(id) || "inFire".equals(id) || "lava".equals(id);
    }

    /**
     * hurt (server only): ignored while dead; within the first 10 ticks of the 20-tick invulnerability only the part
     * above the last hit's damage gets through. Posts LivingHurtEvent (cancel, amount), then LivingDamageEvent, then
     * takes the health; at 0 health it dies (LivingDeathEvent).
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_() == null || this.m_9236_().f_46443_) return false;
        if (this.m_213877_() || this.m_21224_()) return false;
        if (isFire(source) && this.m_5825_()) return false;
        if (this.f_19802_ > 10) {
            if (amount <= this.f_20898_) return false;
            this.m_6475_(source, amount - this.f_20898_);
            this.f_20898_ = amount;
        } else {
            this.f_20898_ = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.f_20916_ = 10;
            this.f_19864_ = true;
        }
        if (source.m_7639_() instanceof LivingEntity attacker && attacker != this) {
            this.m_6703_(attacker);
            attacker.m_21335_(this);
        }
        if (this.m_21224_()) {
            this.lastDamageSource = source;
            this.m_6667_(source);
        }
        return true;
    }

    /** actuallyHurt: LivingHurtEvent, LivingDamageEvent, then the health goes down. */
    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0.0F) return;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        amount = damage.getAmount();
        if (amount != 0.0F) {
            this.lastDamageSource = source;
            this.m_21153_(this.health - amount);
        }
    }

    /** die: posts LivingDeathEvent (cancel keeps it from dying), then marks it dead and in the dying pose. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (this.m_213877_() || this.f_20890_) return;
        this.f_20890_ = true;
        this.lastDamageSource = source;
        this.m_20124_(Pose.DYING);
    }

    /** tickDeath: removed 20 ticks after dying (server). */
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    /** causeFallDamage: 1 per block fallen beyond 3. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier - 1.0E-4D);
        if (damage <= 0) return false;
        this.m_6469_(source, damage);
        return true;
    }

    // ---- movement ----

    /** getSpeed */
    public float m_6113_() {
        return speed;
    }

    /** setSpeed */
    public void m_7910_(float speed) {
        this.speed = speed;
    }

    /** setYya */
    public void m_21567_(float yya) {
        this.f_20901_ = yya;
    }

    /** setZza */
    public void m_21564_(float zza) {
        this.f_20902_ = zza;
    }

    /** jumpFromGround: upward speed 0.42, then LivingJumpEvent. */
    protected void m_6135_() {
        Vec3 v = this.m_20184_();
        this.m_20334_(v.f_82479_, 0.42D, v.f_82481_);
        this.f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /** tick: LivingTickEvent (cancel skips the tick), base tick, dying, effects, swing, then aiStep. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (this.m_21224_()) {
            this.m_6153_();
        }
        this.m_21217_();
        this.m_21203_();
        if (this.f_20916_ > 0) --this.f_20916_;
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
        this.m_8107_();
    }

    /** aiStep: server AI, then travel (not while riding). */
    public void m_8107_() {
        Vec3 v = this.m_20184_();
        this.m_20334_(Math.abs(v.f_82479_) < 0.003D ? 0.0D : v.f_82479_,
                Math.abs(v.f_82480_) < 0.003D ? 0.0D : v.f_82480_,
                Math.abs(v.f_82481_) < 0.003D ? 0.0D : v.f_82481_);
        if (this.m_21224_()) {
            this.f_20900_ = 0.0F;
            this.f_20902_ = 0.0F;
        } else if (!this.m_9236_().f_46443_) {
            this.m_6140_();
        }
        this.f_20900_ *= 0.98F;
        this.f_20902_ *= 0.98F;
        if (!this.m_20159_()) {
            this.m_7023_(new Vec3(this.f_20900_, this.f_20901_, this.f_20902_));
        }
    }

    /** serverAiStep: nothing for a plain living entity (Mob runs its goals and controls). */
    protected void m_6140_() {
    }

    /**
     * travel: the input (strafe, up, forward) turned by the yaw speeds the entity up (its speed on the ground, a tenth
     * of it in the air), it moves by its velocity, falls by 0.08 a tick unless no-gravity or on the ground, and slows
     * by friction (0.546 on the ground, 0.91 in the air; 0.98 vertically).
     */
    public void m_7023_(Vec3 input) {
        boolean ground = this.m_20096_();
        float friction = ground ? 0.546F : 0.91F;
        float moveSpeed = ground ? this.speed : this.speed * 0.1F;
        this.m_19920_(moveSpeed, input);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        Vec3 v = this.m_20184_();
        double vy = v.f_82480_;
        if (!this.m_20068_() && !this.m_20096_()) {
            vy -= 0.08D;
        }
        this.m_20334_(v.f_82479_ * friction, vy * 0.98D, v.f_82481_ * friction);
        this.m_267651_(false);
    }

    /** calculateEntityAnimation: limb swing from the distance moved this tick. */
    public void m_267651_(boolean includeHeight) {
        double dx = this.m_20185_() - this.f_19854_;
        double dy = includeHeight ? this.m_20186_() - this.f_19855_ : 0.0D;
        double dz = this.m_20189_() - this.f_19856_;
        float target = Math.min((float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0F, 1.0F);
        this.walkAnimationSpeed += (target - this.walkAnimationSpeed) * 0.4F;
        this.walkAnimationPosition += this.walkAnimationSpeed;
    }

    /** getRiddenInput: the rider's strafe and forward input. */
    protected Vec3 m_274312_(net.minecraft.world.entity.player.Player player, Vec3 travelVector) {
        return new Vec3(player.f_20900_, 0.0D, player.f_20902_);
    }

    /** getRiddenSpeed */
    protected float m_245547_(net.minecraft.world.entity.player.Player player) {
        return this.m_6113_();
    }
}
