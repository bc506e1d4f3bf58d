package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.registry.AddonAbilities;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedEnergyNature;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.util.HelperMethods;

// Toggled ability for divergent cursed energy. While it is on, channeling Punch, Slam or
// Uppercut arms the player for a short time. A boost opened while armed lets the next melee
// hit roll for a guaranteed black flash.
public class TheZone extends Ability implements Ability.IToggled {
    // How long an opened boost can be consumed by a melee hit.
    private static final int BOOST_TICKS = 5;
    // How long after an ability use the whole system stays armed.
    private static final int ARMED_TICKS = 40;
    // Minimum gap between opened boosts (20 ticks = 1.0s).
    private static final int CLICK_COOLDOWN = 20;
    // Chance that a consumed boost produces a guaranteed black flash.
    private static final float CHANCE = 0.1F;
    // Sentinel meaning "no ability use has happened yet".
    private static final long NEVER = -1000;

    public boolean isTechnique() {
        return false;
    }

    // Only available to sorcerers with divergent cursed energy.
    @Override
    public boolean isValid(LivingEntity owner) {
        // orElseThrow throws if the owner has no sorcerer capability, so this is never a quiet
        // false for such an entity.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        if (cap.getNature() != CursedEnergyNature.DIVERGENT) return false;
        return super.isValid(owner)
                && cap.getNature() == CursedEnergyNature.DIVERGENT;
    }

    @Override
    public Ability.Status isTriggerable(LivingEntity owner) {
        Ability.Status status = super.isTriggerable(owner);
        if (status != Ability.Status.SUCCESS) return status;
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        if (cap.getNature() != CursedEnergyNature.DIVERGENT) return Ability.Status.FAILURE;
        return Ability.Status.SUCCESS;
    }

    // Per-player state held in memory.
    // All ticks are world game-times.
    private static class State {
        long lastUseTick = NEVER;// when Punch/Slam/Uppercut was last seen channeling
        long boostUntil = 0;// expiry of the currently open boost
        long clickCooldownUntil = 0;// earliest tick the next boost can open
    }

    /**
     * One entry per player UUID, shared by every instance. Entries are made on first lookup and
     * removed only through clear.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    private static State stateOf(ServerPlayer player) {
        return STATES.computeIfAbsent(player.m_20148_(), id -> new State());
    }

    // Drops the stored state of a player.
    public static void clear(UUID id) {
        STATES.remove(id);
    }

    // True when this player can use the mechanic: The Zone is toggled on AND
    // their cursed energy is divergent.
    public static boolean isEligible(ServerPlayer player) {
        Optional<ISorcererData> capOpt = player.getCapability(SorcererDataHandler.INSTANCE).resolve();
        if (capOpt.isEmpty()) return false;
        ISorcererData cap = capOpt.get();
        return cap.hasToggled(AddonAbilities.THEZONE.get())
                && cap.getNature() == CursedEnergyNature.DIVERGENT;
    }

    // Starts (or restarts) the armed window.
    public static void markUsed(ServerPlayer player) {
        stateOf(player).lastUseTick = player.m_9236_().m_46467_();
    }

    // Opens a short boost when the player is armed and off the click cooldown.
    public static void tryOpenBoost(ServerPlayer player) {
        if (!isEligible(player)) return;
        long now = player.m_9236_().m_46467_();
        State state = stateOf(player);
        // NEVER keeps a fresh state unarmed: at game time 0 the gap is 0 - (-1000) = 1000, well
        // over 40. A use at tick 100 keeps the player armed through tick 140; at 141 this returns.
        if (now - state.lastUseTick > ARMED_TICKS) return;
        // Boost opened at tick 200 sets the cooldown to 220, so the next one can open at tick 220
        // at the earliest.
        if (now < state.clickCooldownUntil) return;
        // Opened at 200, expiry is 205. onMeleeHit accepts hits at 200 through 205 inclusive, so
        // six ticks in all.
        state.boostUntil = now + BOOST_TICKS;// during this window, a melee hit can consume the boost
        // The cooldown starts only when a boost actually opens; rejected attempts do not push it
        // back.
        state.clickCooldownUntil = now + CLICK_COOLDOWN;
        ((ServerLevel) player.m_9236_()).m_8767_(
                ParticleTypes.f_123797_,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 10, 0.3D, 0.3D, 0.3D, 0.1D);
        player.m_9236_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    // A melee hit inside an open boost rolls for a guaranteed black flash.
    public static void onMeleeHit(ServerPlayer attacker,
                                  DamageSource source) {
        // Only melee damage consumes the boost.
        if (!HelperMethods.isMelee(source)) return;

        if (!isEligible(attacker)) return;// not toggled, or not divergent
        long now = attacker.m_9236_().m_46467_();
        State state = stateOf(attacker);
        // The armed window is checked again here, because a boost can outlive it when the last use
        // was near the end of the 40 ticks.
        if (now - state.lastUseTick > ARMED_TICKS) return;// window closed
        if (now > state.boostUntil) return;// no boost open
        // A boost was open: this melee hit takes the boost and rolls. The boost is consumed
        // whether or not the black flash fires.
        state.boostUntil = 0;

        // The roll passes only when the drawn value is below CHANCE. A draw equal to it fails.
        if (attacker.m_217043_().m_188501_() >= CHANCE) return;// failed the black-flash roll

        // Success: force a guaranteed black flash for this hit and restore the previous
        // flag one tick later.
        ISorcererData cap = attacker.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        boolean previous = cap.hasGuaranteedBlackFlash();// preserve, in case another source already set it
        cap.setGuaranteedBlackFlash(true);
        // The restore writes back the value saved above regardless of what happened in between, so
        // a change made by another source during that tick is overwritten.
        cap.delayTickEvent(() -> cap.setGuaranteedBlackFlash(previous), 1);
    }

    // While toggled on, channeling Punch, Slam or Uppercut arms the player.
    public void run(LivingEntity owner) {
        // State is tracked only in the server-side map, so this side has nothing to record.
        if (owner.m_9236_().f_46443_) return;
        if (!(owner instanceof ServerPlayer player)) return;
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        // Each call that sees one of these channeling restarts the window. Arming therefore lasts
        // until 40 ticks after the last call that saw it.
        if (cap.isChanneling(JJKAbilities.PUNCH.get())
                || cap.isChanneling(JJKAbilities.SLAM.get())
                || cap.isChanneling(AddonAbilities.UPPERCUT.get())) {
            markUsed(player);
        }
    }

    public void onEnabled(LivingEntity owner) {
    }

    /**
     * Turning the toggle off drops the armed time, any open boost and the click cooldown.
     * Re-enabling starts again from NEVER.
     */
    public void onDisabled(LivingEntity owner) {
        if (owner instanceof ServerPlayer player) {
            clear(player.m_20148_());
        }
    }

    @Override
    public float getCost(LivingEntity owner) {
        return 1F;
    }

    @Override
    protected int getCooldown() {
        return 500;
    }

    @Override
    public Ability.ActivationType getActivationType(LivingEntity owner) {
        return Ability.ActivationType.TOGGLED;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.RADIAL;
    }

    @Override
    public boolean shouldTrigger(PathfinderMob mob, @Nullable LivingEntity target) {
        // Mobs never trigger this ability on their own.
        return false;
    }
}
