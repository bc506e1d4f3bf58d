/*
 * Implements an instant, menu-less leap that sets the owner's vertical velocity to a fixed 6.0 and
 * keeps its horizontal motion. isTriggerable allows it only after the base checks pass, m_6047_()
 * is true, and canLeap finds neither stun effect nor a toggled ANGEL_WINGS. It costs 50 energy, or
 * nothing for a HEAVENLY_RESTRICTION holder, and has a cooldown value of 40. shouldTrigger returns
 * false, so mob AI never picks it.
 */
package Quatania.jjkaddon.abilities;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec2;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;
import radon.jujutsu_kaisen.effect.JJKEffects;

public class Leap extends Ability {

    /**
     * Replaces the y component outright rather than adding to it, so the launch is the same
     * whatever the owner's current vertical speed.
     */
    private static final double LAUNCH_VELOCITY = 6.0;

    @Override public boolean isTechnique() { return false; }
    @Override public MenuType getMenuType() { return MenuType.NONE; }

    @Override
    public Ability.Status isTriggerable(LivingEntity owner) {
        Status s = super.isTriggerable(owner);
        if (s != Status.SUCCESS) return s;
        // Checked before canLeap, so an owner failing m_6047_() fails without its capability being
        // read.
        if (!owner.m_6047_()) return Status.FAILURE;
        if (!canLeap(owner)) return Status.FAILURE;
        return Status.SUCCESS;
    }

    private static boolean canLeap(LivingEntity owner) {
        // DOMAINSTUN, STUN and a toggled ANGEL_WINGS each block the leap on their own.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        return 	!owner.m_21023_(JJKEffects.DOMAINSTUN.get())
                && !owner.m_21023_(JJKEffects.STUN.get())
                && !cap.hasToggled(JJKAbilities.ANGEL_WINGS.get());
    }

    public Ability getParent(LivingEntity owner) { return JJKAbilities.CURSED_ENERGY_FLOW.get(); }


    @Override
    public float getCost(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
            if (cap.hasTrait(Trait.HEAVENLY_RESTRICTION)) return 0.0F;
        return 50.0F;
    }

    @Override protected int getPointsCost() { return 50; }
    @Override protected int getCooldown() { return 40; }
    @Override public ActivationType getActivationType(LivingEntity owner) { return ActivationType.INSTANT; }

    @Override
    public Vec2 getDisplayCoordinates() { return new Vec2(1, 7); }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) { return false; }

    @Override
    public void run(LivingEntity owner) {
        // Pure upward leap, preserve horizontal velocity
        owner.m_20334_(owner.m_20184_().f_82479_, LAUNCH_VELOCITY, owner.m_20184_().f_82481_);
        owner.f_19864_ = true;
        owner.f_19812_ = true;

        // Server-authoritative sync
        if (owner instanceof ServerPlayer sp) {
            // The packet is built after the motion change above, so it carries the new 6.0
            // vertical velocity; other owner types get no packet here.
            sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
        }
    }
}
