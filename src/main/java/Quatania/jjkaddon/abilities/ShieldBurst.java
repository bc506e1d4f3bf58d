/*
 * Pushes every nearby non-allied entity away from the caster and gives the caster a short damage
 * shield. Each call of run applies knockback inside a sphere around the caster and writes an
 * expiry game time under TAG_SHIELD_EXPIRY in the caster's persistent data. The nested Events
 * listener reads that same key through isShieldActive on every server-side hurt event and scales
 * the damage while the stored time is still ahead. The tag is the only state the ability and the
 * listener share, so the shield exists only after run has written it.
 */
package Quatania.jjkaddon.abilities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.util.HelperMethods;

/**
 * Channeled ability that pushes nearby non-allied entities (within 8 blocks)
 * away from the caster and grants a 20-tick shield that halves incoming damage.
 */
public class ShieldBurst extends Ability implements Ability.IChannelened, Ability.IDurationable {
    private static final double RADIUS = 8.0;
    private static final double PUSH_STRENGTH = 2.0; // base horizontal push strength
    private static final double PUSH_LIFT = 0.35; // vertical lift applied to affected entities
    /**
     * Expiry is the current game time plus this value, and isShieldActive uses a strict less-than.
     * A run at game time 1000 stores 1020, so hits at times 1000 through 1019 are reduced.
     */
    private static final int SHIELD_TICKS = 20;
    private static final float DAMAGE_MULTIPLIER = 0.5f; // halves incoming damage
    /**
     * Both run and isShieldActive read this key, so changing it stops shields already stored under
     * the old key from being detected.
     */
    private static final String TAG_SHIELD_EXPIRY = "QuataniaAddonShieldBurstExpiry";

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isDisplayed(LivingEntity owner) {
        return true;
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        return super.isTriggerable(owner);
    }

    @Override
    public void run(LivingEntity owner) {
        // On a non-server level run does nothing at all, so no knockback, shield, particles or
        // sound happen there.
        if (!(owner.m_9236_() instanceof ServerLevel level))
            return;

        Vec3 center = owner.m_20182_();

        // Apply outward knockback to nearby entities
        AABB box = owner.m_20191_().m_82400_(RADIUS);
        for (Entity e : level.m_45933_(owner, box)) {
            // The inflated box is a cube, so this squared-distance test trims it to a sphere. An
            // entity offset (6, 0, 6) has squared distance 72, above 64, and is skipped.
            if (e.m_20280_(owner) > RADIUS * RADIUS)
                continue;
            if (e.m_5833_())
                continue;
            if (isAlly(owner, e))
                continue;

            Vec3 push = e.m_20182_().m_82546_(center);
            // The vertical part of the offset is dropped, so height differences never change the
            // push and the only upward motion comes from PUSH_LIFT.
            Vec3 direction = new Vec3(push.f_82479_, 0.0, push.f_82481_);
            // An entity standing almost exactly over the caster has a near-zero horizontal offset
            // that cannot be normalised, so it is pushed along +X instead.
            if (direction.m_82556_() < 1.0E-4)
                direction = new Vec3(1.0, 0.0, 0.0);
            else
                direction = direction.m_82541_();
            // For an entity 3 blocks due east the direction is (1, 0, 0) and the knockback is (2,
            // 0.35, 0), added to its current velocity rather than replacing it.
            Vec3 knockback = direction.m_82490_(PUSH_STRENGTH).m_82520_(0.0, PUSH_LIFT, 0.0);

            e.m_20256_(e.m_20184_().m_82549_(knockback));
            e.f_19864_ = true;
        }

        // Apply (or refresh) shield buff
        owner.getPersistentData().m_128356_(TAG_SHIELD_EXPIRY, level.m_46467_() + SHIELD_TICKS);

        // Visual burst around the caster
        level.m_8767_(ParticleTypes.f_123796_, owner.m_20185_(), owner.m_20186_() + 1.0, owner.m_20189_(), 40, 8.0 / 3.0, 0.4, 8.0 / 3.0, 0.05);

        // Burst sound
        level.m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0f, 0.8f);
    }

    @Override
    public float getCost(LivingEntity owner) {
        return 4.0f;
    }

    @Override
    protected int getCooldown() {
        return 200;
    }

    @Override
    public int getDuration() {
        return 40;
    }

    @Override
    public int getPointsCost() {
        return 30;
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.CHANNELED;
    }

    /**
     * Returning false keeps mob AI from choosing this ability through this check.
     */
    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.J2TSU;
    }

    @Override
    public Vec2 getDisplayCoordinates() {
        return new Vec2(0, 6);
    }

    @Override
    public Ability getParent(LivingEntity owner) {
        return JJKAbilities.CURSED_ENERGY_FLOW.get();
    }

    /**
     * Only living entities can pass the last two checks, so a non-living entity counts as an ally
     * only through the tamed-animal branch.
     */
    private static boolean isAlly(LivingEntity owner, Entity entity) {
        if (entity instanceof TamableAnimal tamable) {
            if (tamable.m_21824_() && tamable.m_269323_() == owner)
                return true;
        }
        if (entity instanceof LivingEntity living) {
            if (HelperMethods.friendsCheck(owner, living))
                return true;
            if (owner.m_7307_(living))
                return true;
        }
        return false;
    }

    /**
     * Returns false when the tag was never written; after expiry the tag stays stored but the time
     * comparison fails.
     */
    public static boolean isShieldActive(LivingEntity owner) {
        CompoundTag data = owner.getPersistentData();
        return data.m_128441_(TAG_SHIELD_EXPIRY)
                && owner.m_9236_().m_46467_() < data.m_128454_(TAG_SHIELD_EXPIRY);
    }

    @Mod.EventBusSubscriber(modid = "foyboysjjkaddon")
    public static class Events {
        /**
         * LOWEST priority makes the halving apply to the amount as already changed by listeners at
         * higher priorities.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void onLivingHurt(LivingHurtEvent event) {
            var victim = event.getEntity();
            if (victim.m_9236_().f_46443_)
                return;

            // Victim halves incoming damage while shield active
            if (isShieldActive(victim)) {
                // A 10-point hit on a shielded victim is reduced to 5.
                event.setAmount(event.getAmount() * DAMAGE_MULTIPLIER);
            }
        }
    }
}
