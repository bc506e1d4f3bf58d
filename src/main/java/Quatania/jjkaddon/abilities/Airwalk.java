/*
 * Instant, non-technique dash that sets the owner's motion from their target-adjusted look
 * direction and DASH_POWER, then sprays particles around them. It fires only when the base trigger
 * checks pass, m_6047_ is true and m_20096_ is false. Its parent is LEAP, it has no menu entry,
 * and mobs never pick it. Owners with Heavenly Restriction pay nothing and get a shorter cooldown,
 * and Prodigy owners get the same shorter cooldown.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.registry.AddonAbilities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.RotationUtil;

public class Airwalk extends Ability {
    /**
     * Factor applied after m_82541_ to the look vector when building the launch velocity in run.
     */
    private static final double DASH_POWER = 4;

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        // A failure from the base checks is handed back as is, so callers see its specific status
        // rather than a plain FAILURE.
        Status status = super.isTriggerable(owner);

        if (status != Status.SUCCESS) {
            return status;
        }

        if (!owner.m_6047_()) {
            return Status.FAILURE;
        }


        if (owner.m_20096_()) {
            return Status.FAILURE;
        }

        return Status.SUCCESS;
    }

    @Override
    protected int getPointsCost() {
        return 50;
    }

    @Override
    public float getCost(LivingEntity owner) {
        // orElseThrow means an owner without sorcerer data throws here instead of getting a
        // default cost. Heavenly Restriction makes the dash free, and everyone else pays 100.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        if (cap.hasTrait(Trait.HEAVENLY_RESTRICTION)) {
            return 0.0F;
        }

        return 100;
    }

    @Override
    protected int getCooldown() {
        return 60;
    }

    @Override
    public int getRealCooldown(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // Either trait gives 30 instead of the 60 from getCooldown, so a trait owner can dash
        // twice as often.
        if (cap.hasTrait(Trait.HEAVENLY_RESTRICTION) || cap.hasTrait(Trait.PRODIGY)) {
            return 30;
        }

        return getCooldown();
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.INSTANT;
    }

    @Override
    public Vec2 getDisplayCoordinates() {
        return new Vec2(2.5F, 7F);
    }

    @Nullable
    @Override
    public Ability getParent(LivingEntity owner) {
        return AddonAbilities.LEAP.get();
    }

    @Override
    public boolean shouldTrigger(PathfinderMob mob, @Nullable LivingEntity target) {
        // Returning false keeps AI mobs from ever choosing this ability on their own.
        return false;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.NONE;
    }

    @Override
    public void run(LivingEntity owner) {
        // Motion and particles are applied only on a ServerLevel. On any other level, run returns
        // without doing anything.
        if (!(owner.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);
        Vec3 velocity = look.m_82541_().m_82490_(DASH_POWER);

        owner.m_20256_(velocity);

        owner.f_19864_ = true;
        owner.f_19812_ = true;

        // Players also get an explicit motion packet built from their own state. It is sent after
        // m_20256_ so that it carries the new velocity.
        if (owner instanceof ServerPlayer player) {
            player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        }

        // Spawns 24 particles per dash. For each one, x and z are offset by (r - 0.5) times
        // m_20205_ and y by r times m_20206_, with a fresh r drawn from HelperMethods.RANDOM for
        // each axis.
        for (int i = 0; i < 24; i++) {
            double xPos = owner.m_20185_() + (HelperMethods.RANDOM.m_188500_() - 0.5) * owner.m_20205_();
            double yPos = owner.m_20186_() + HelperMethods.RANDOM.m_188500_() * owner.m_20206_();
            double zPos = owner.m_20189_() + (HelperMethods.RANDOM.m_188500_() - 0.5) * owner.m_20205_();
            // The look vector is scaled by -0.3 to give each particle's drift. This is recomputed
            // each iteration, though it is the same for all 24.
            Vec3 speed = look.m_82490_(-0.3);
            level.m_8767_(ParticleTypes.f_123796_, xPos, yPos, zPos, 0, speed.f_82479_, speed.f_82480_, speed.f_82481_, 0.05);
        }
    }
}
