/*
 * Implements a charged melee uppercut. While it is channelled, run shows the charge as a
 * percentage to a client-side player. onRelease turns the charge, capped at 20 and mapped to a
 * power of 0 to 1, into several area scans, scheduled through the sorcerer data's delayTickEvent
 * with delays 0, 1, 2 and so on. Each scan gathers living entities other than the owner in a box
 * ahead of the eyes and adds them to a list shared by all scans. For non-friends it plays sounds,
 * deals damage, sets a launch velocity from getLaunchVector, and adds stun and stagger effects.
 * Held items, dash, speed stacks, the Ratio Rule toggle and the Heavenly Restriction trait change
 * range, scan count, stun length, damage and launch strength.
 */
package Quatania.jjkaddon.abilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;
import radon.jujutsu_kaisen.client.ClientWrapper;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.effect.JJKEffects;
import radon.jujutsu_kaisen.entity.base.ISorcerer;
import radon.jujutsu_kaisen.item.cursed_tool.PolearmStaffItem;
import radon.jujutsu_kaisen.item.cursed_tool.SlaughterDemonItem;
import radon.jujutsu_kaisen.item.cursed_tool.SteelGauntletItem;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.RotationUtil;

public class Uppercut extends Ability implements Ability.ICharged {
    /**
     * Base damage before the charge multiplier; non-player owners divide it by 1.65 first.
     */
    private static final float DAMAGE = 8.5F;
    /**
     * Base hit range, also the distance limit in shouldTrigger and the base that speed stacks add
     * to.
     */
    private static final double RANGE = 7.5D;
    /**
     * Stagger duration given to each damaged target; a SlaughterDemonItem in the main hand adds
     * 10, giving 12.
     */
    private static final int STAGGER = 2;

    // Launch tuning (velocity in blocks per tick)
    private static final double HORIZONTAL_LAUNCH = 0.35D; // tiny slide forward
    private static final double VERTICAL_LAUNCH   = 0.90D; // main vertical pop for target

    /**
     * Launch velocity from look direction and charge. For example, with chargePower 1, abilityPower 0
     * and mult 1, scale is 1.2, giving 0.42 forward and 1.08 up. With mult 1.5 the scale is 1.8.
     */
    private Vec3 getLaunchVector(Vec3 look, float chargePower, float abilityPower, double mult) {
        // Flatten look to XZ so "forward" isn't a small downward look value
        Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        // A look nearly straight up or down has almost no horizontal part, so the squared-length
        // check picks the Vec3 constant instead of normalising a near-zero vector.
        flat = flat.m_82556_() > 1.0E-4D ? flat.m_82541_() : Vec3.f_82478_;

        double scale = (0.8D + 0.4D * chargePower) * (1.0D + abilityPower * 0.1D) * mult;

        return flat.m_82490_(HORIZONTAL_LAUNCH * scale).m_82520_(0.0D, VERTICAL_LAUNCH * scale, 0.0D);
    }

    @Override
    public boolean isScalable(LivingEntity livingEntity) {
        return false;
    }

    @Override
    public ActivationType getActivationType(LivingEntity livingEntity) {
        return ActivationType.CHANNELED;
    }

    @Override
    public boolean shouldTrigger(PathfinderMob pathfinderMob, @Nullable LivingEntity enemy) {
        // AI use is refused with no enemy, when enemy.m_21224_() is true, while the mob itself has
        // STAGGER, or beyond the 7.5 range.
        if (enemy == null || enemy.m_21224_()) return false;
        if (pathfinderMob.m_21023_(JJKEffects.STAGGER.get())) return false;
        if (pathfinderMob.m_20270_(enemy) > RANGE) return false;

        return HelperMethods.RANDOM.m_188503_(1) == 0;
    }

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isMelee() {
        return true;
    }

    @Override
    public void run(LivingEntity livingEntity) {
        // Only a Player whose level has f_46443_ set gets the message; a charge of 10 shows 50,
        // and any charge from 20 up shows 100.
        if (livingEntity instanceof Player && livingEntity.m_9236_().f_46443_) {
            ClientWrapper.setOverlayMessage(
                    Component.m_237110_("chat.jujutsu_kaisen.charge",
                            Math.round(Math.min(20, this.getCharge(livingEntity)) / 20.0F * 100)),
                    false
            );
        }
    }

    @Override
    public Ability.Status isStillUsable(LivingEntity livingEntity) {
        return super.isStillUsable(livingEntity);
    }

    @Override
    public boolean onRelease(LivingEntity owner) {
        // A staggered owner cannot release the uppercut; returning false skips every scan and
        // effect.
        if (owner.m_21023_(JJKEffects.STAGGER.get())) {
            return false;
        } else {
            owner.m_6674_(InteractionHand.MAIN_HAND);
            // Hits, particles and sounds run only on a ServerLevel; elsewhere the release returns
            // false after the hand call above.
            if (owner.m_9236_() instanceof ServerLevel level) {
                // A charge of 5 gives 0.25, the threshold for a fourth scan; a charge of 20 or
                // more gives exactly 1.0.
                float power = Math.min(20, this.getCharge(owner)) / 20.0F;
                // orElseThrow throws if the owner has no sorcerer data.
                ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
                Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);

                // Scan count is 3 below power 0.25 and 4 at or above it, plus 2 with an active
                // dash, so at most 6.
                int scanCount = 3;
                if (power >= 0.25F) {
                    scanCount = 4;
                }

                double range = RANGE;
                int stagger = STAGGER;

                // A positive dash adds two scans and 1.5 range, and plays a sound one block ahead
                // of the eyes.
                int dash = cap.getDash();
                if (dash > 0) {
                    scanCount += 2;
                    range += 1.5D;
                    Vec3 pos = owner.m_146892_().m_82549_(look);
                    owner.m_9236_()
                            .m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12517_, SoundSource.MASTER, 1.0F, 1.5F);
                }

                if (owner.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PolearmStaffItem) {
                    range += 1.2D;
                }

                if (owner.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof SlaughterDemonItem) {
                    stagger += 10;
                }

                // This replaces range rather than adding to it, so dash and staff bonuses are
                // dropped whenever speed stacks exist; with 3 stacks, range becomes 7.5 + 1.5 =
                // 9.0.
                if (cap.getSpeedStacks() > 0) {
                    range = RANGE + cap.getSpeedStacks() / 2.0D;
                }

                // Entities already hit by this uppercut, shared across the delayed hits
                List<String> targets = new ArrayList<>();

                // Scan i is scheduled with delay i, and each scan reads the owner's eye position
                // again when it runs.
                for (int i = 0; i < scanCount; i++) {
                    // range and stagger are reassigned above, so the lambda can only capture these
                    // per-iteration copies.
                    double finalRange = range;
                    int finalStagger = stagger;
                    cap.delayTickEvent(() -> {
                        // The box centre is finalRange/2 - 2 along the look from the eyes, 1.75
                        // blocks for the base 7.5 range; the box call gets finalRange, finalRange
                        // + 2 and finalRange as its sizes.
                        Vec3 offset = owner.m_146892_().m_82549_(look.m_82490_(finalRange / 2.0D - 2.0D));

                        for (LivingEntity entity : owner.m_9236_()
                                .m_6443_(
                                        LivingEntity.class,
                                        AABB.m_165882_(offset, finalRange, finalRange + 2.0D, finalRange),
                                        (candidate) -> candidate != owner
                                )) {
                            boolean found = false;

                            for (String target : targets) {
                                if (target == entity.m_20149_()) {
                                    found = true;
                                }
                            }

                            if (!found) {
                                // The m_20149_ string is added to targets before the friend check,
                                // so friends are recorded too.
                                targets.add(entity.m_20149_());
                                if (!HelperMethods.friendsCheck(owner, entity)) {
                                    if (level instanceof ServerLevel) {
                                        // Sounds and the particle are placed half of m_20206_
                                        // above the target's position.
                                        Vec3 center = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() / 2.0F, 0.0D);
                                        entity.m_9236_()
                                                .m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11913_, SoundSource.MASTER, 0.9F, 1.2F);
                                        entity.m_9236_()
                                                .m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11928_, SoundSource.MASTER, 1.5F, 1.3F);
                                        if (owner.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof SteelGauntletItem) {
                                            entity.m_9236_()
                                                    .m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_12600_, SoundSource.MASTER, 1.5F, 0.8F);
                                        }

                                        level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_, center.f_82481_, 0, 1.0D, 0.0D, 0.0D, 1.0D);
                                    }

                                    // Stun length is 8 by default, 10 at full charge with a
                                    // SteelGauntletItem, and 14 or 16 in the Ratio Rule window
                                    // below.
                                    int stunTicks = 8;
                                    // Black flash is switched on only without the Ratio Rule
                                    // toggle and without Heavenly Restriction, but the reset 3
                                    // ticks later is scheduled in every full-power case.
                                    if (power == 1.0F) {
                                        if (!cap.hasToggled(JJKAbilities.RATIO_RULE.get()) && !JJKAbilities.hasTrait(owner, Trait.HEAVENLY_RESTRICTION)) {
                                            cap.moreBlackFlash(true);
                                        }

                                        if (owner.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof SteelGauntletItem) {
                                            stunTicks = 10;
                                        }

                                        cap.delayTickEvent(() -> cap.moreBlackFlash(false), 3);
                                    }

                                    // With Ratio Rule toggled, a power from 0.65 to 0.75 (a charge
                                    // of 14 gives 0.7) and no remaining Ratio Rule cooldown turns
                                    // on black flash, with the same 3-tick reset.
                                    if (power >= 0.65F && power <= 0.75F && cap.hasToggled(JJKAbilities.RATIO_RULE.get())) {
                                        int cooldown = cap.getRemainingCooldown(JJKAbilities.RATIO_RULE.get());
                                        if (cooldown <= 0) {
                                            cap.moreBlackFlash(true);
                                            stunTicks = 14;
                                            if (owner.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof SteelGauntletItem) {
                                                stunTicks = 16;
                                            }

                                            cap.delayTickEvent(() -> cap.moreBlackFlash(false), 3);
                                        }
                                    }

                                    // For a non-player owner, 8.5 / 1.65 is about 5.15 before
                                    // charge scaling.
                                    float damage = DAMAGE;
                                    if (!(owner instanceof Player)) {
                                        damage /= 1.65F;
                                    }

                                    // Players and other owners use different attack calls on the
                                    // target before the ability's own damage below.
                                    if (owner instanceof Player player) {
                                        player.m_5706_(entity);
                                    } else {
                                        owner.m_7327_(entity);
                                    }

                                    entity.f_19802_ = 0;
                                    // Charge adds up to 75%: at power 1 a player's base becomes
                                    // 8.5 × 1.75 = 14.875, before the getPower multiplier.
                                    damage = (float) (damage * (1.0D + 3.0D / 4.0D * power));
                                    // Heavenly Restriction uses a player or mob damage source
                                    // instead of the jujutsu attack source, multiplies damage by
                                    // 1.25 and launches with mult 1.5.
                                    if (JJKAbilities.hasTrait(owner, Trait.HEAVENLY_RESTRICTION)) {
                                        if (entity.m_6469_(
                                                owner instanceof Player player
                                                        ? owner.m_269291_().m_269075_(player)
                                                        : owner.m_269291_().m_269333_(owner),
                                                damage * 1.25F * this.getPower(owner)
                                        )) {
                                            // Stronger than default uppercut
                                            entity.m_20256_(getLaunchVector(look, power, this.getPower(owner), 1.5D));
                                            entity.f_19864_ = true;
                                            // Stun and stagger are applied only when the damage
                                            // call above returns true.
                                            entity.m_7292_(new MobEffectInstance(JJKEffects.STUN.get(), stunTicks, 0, false, false, false));
                                            entity.m_7292_(new MobEffectInstance(JJKEffects.STAGGER.get(), finalStagger, 0, false, false, false));
                                        }
                                    } else if (entity.m_6469_(JJKDamageSources.jujutsuAttack(owner, this), damage * this.getPower(owner))) {
                                        // Base launch; non-player owners launch harder
                                        double mult = owner instanceof Player ? 1.0D : 1.3D;
                                        entity.m_20256_(getLaunchVector(look, power, this.getPower(owner), mult));
                                        entity.f_19864_ = true;
                                        entity.m_7292_(new MobEffectInstance(JJKEffects.STUN.get(), stunTicks, 0, false, false, false));
                                        entity.m_7292_(new MobEffectInstance(JJKEffects.STAGGER.get(), finalStagger, 0, false, false, false));
                                    }
                                }
                            }
                        }
                    }, i);
                }

                // This dash particle, 2.5 blocks ahead and one block up, is spawned once on
                // release, not once per scan.
                if (dash > 0) {
                    Vec3 pos = owner.m_146892_().m_82549_(look.m_82490_(2.5D));
                    level.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_ + 1.0D, pos.f_82481_, 0, 0.0D, 0.0D, 0.0D, 1.0D);
                }

                // Four particles are scattered up to 1.25 blocks on each axis around a point 2.5
                // blocks ahead. The first type is used unless the Instant Spirit Body toggle is
                // on, or the main hand holds a SwordItem that is not a SteelGauntletItem.
                for (int i = 0; i < 4; i++) {
                    Vec3 pos = owner.m_146892_().m_82549_(look.m_82490_(2.5));
                    Item item = owner.m_21120_(InteractionHand.MAIN_HAND).m_41720_();
                    level.m_8767_(
                            !JJKAbilities.hasToggled(owner, JJKAbilities.INSTANT_SPIRIT_BODY_OF_DISTORTED_KILLING.get())
                                    && (!(item instanceof SwordItem) || item instanceof SteelGauntletItem)
                                    ? ParticleTypes.f_123796_
                                    : ParticleTypes.f_123766_,
                            pos.f_82479_ + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 2.5D,
                            pos.f_82480_ + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 2.5D,
                            pos.f_82481_ + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 2.5D,
                            0,
                            0.0D,
                            0.0D,
                            0.0D,
                            1.0D
                    );
                }

                // A second set of four particles, scattered the same way.
                for (int i = 0; i < 4; i++) {
                    Vec3 pos = owner.m_146892_().m_82549_(look.m_82490_(2.5D));
                    level.m_8767_(
                            ParticleTypes.f_123797_,
                            pos.f_82479_ + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 2.5D,
                            pos.f_82480_ + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 2.5D,
                            pos.f_82481_ + (HelperMethods.RANDOM.m_188500_() - 0.5D) * 2.5D,
                            0,
                            0.0D,
                            0.0D,
                            0.0D,
                            1.0D
                    );
                }

                // Two release sounds one block ahead of the eyes; their pitches vary by up to ±0.1
                // around 1.0 and ±0.2 around 1.6.
                Vec3 pos = owner.m_146892_().m_82549_(look);
                owner.m_9236_()
                        .m_6263_(
                                null,
                                pos.f_82479_,
                                pos.f_82480_,
                                pos.f_82481_,
                                SoundEvents.f_12317_,
                                SoundSource.MASTER,
                                1.0F,
                                1.0F + (HelperMethods.RANDOM.m_188501_() - 0.5F) * 0.2F
                        );
                owner.m_9236_()
                        .m_6263_(
                                null,
                                pos.f_82479_,
                                pos.f_82480_,
                                pos.f_82481_,
                                SoundEvents.f_184214_,
                                SoundSource.MASTER,
                                1.0F,
                                1.6F + (HelperMethods.RANDOM.m_188501_() - 0.5F) * 0.4F
                        );
                // True is returned as soon as the scans are scheduled, before any of them has run.
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public Ability.Status isTriggerable(LivingEntity owner) {
        // Gives FAILURE while owner.m_6117_() is true; otherwise the base check decides.
        return owner.m_6117_() ? Status.FAILURE : super.isTriggerable(owner);
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        // Owners that are not ISorcerer pass the first test, while ISorcerer owners need both a
        // melee attack and arms; every owner must also pass the base check.
        return (!(owner instanceof ISorcerer sorcerer) || sorcerer.hasMeleeAttack() && sorcerer.hasArms())
                && super.isValid(owner);
    }

    @Override
    public float getCost(LivingEntity owner) {
        // Heavenly Restriction owners pay nothing; all others pay 40.
        return JJKAbilities.hasTrait(owner, Trait.HEAVENLY_RESTRICTION) ? 0.0F : 40.0F;
    }

    @Override
    public int getCooldown() {
        // Returns 300, while getRealCooldown below gives 140 with Heavenly Restriction and 200
        // otherwise.
        return 300;
    }

    @Override
    public int getRealCooldown(LivingEntity owner) {
        return JJKAbilities.hasTrait(owner, Trait.HEAVENLY_RESTRICTION) ? 140 : 200;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.MELEE;
    }
}
