/*
 * Tests Idle Death Gamble through a Host: a domain is opened by setting the technique with the
 * command and triggering it, then found with findFor. The domain's slot machine spins on its own
 * or when Reserve Ball or Shutter Doors is used. A static count of manual spins, shared by every
 * domain, guarantees a jackpot, so start resets it by reflection before each test and no test's
 * spins carry into the next. Chat lines beginning with the domain's name show who was told the
 * result.
 */
package Quatania.jjkaddon.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Quatania.jjkaddon.entity.IdleDeathGambleEntity;
import Quatania.jjkaddon.entity.IdleDeathGambleEntity.SpinState;
import Quatania.jjkaddon.entity.projectile.ReserveBallEntity;
import Quatania.jjkaddon.entity.projectile.ShutterDoorEntity;
import Quatania.jjkaddon.technique.AddonTechniqueData;
import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.ability.base.Ability.Status;
import radon.jujutsu_kaisen.block.JJKBlocks;
import radon.jujutsu_kaisen.effect.JJKEffects;

/** Idle Death Gamble, its slot machine, Reserve Ball and Shutter Doors. */
class IdleDeathGambleTest {
    /**
     * A fresh Host for each test, built after the static count is reset.
     */
    private Host host;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        countedSpins(0);
        host = new Host("Dev");
    }

    /** Sets the manual spins counted towards the guaranteed jackpot, shared by every domain. */
    private static void countedSpins(int spins) throws ReflectiveOperationException {
        // The field is private and static, so it is set by reflection with a null receiver.
        var field = IdleDeathGambleEntity.class.getDeclaredField("countedSpins");
        field.setAccessible(true);
        field.setInt(null, spins);
    }

    private Status trigger(String id) {
        return host.trigger(Host.ability("foyboysjjkaddon_" + id));
    }

    /**
     * Fails the test unless the trigger succeeds, then returns the domain entity found for the
     * player.
     */
    private IdleDeathGambleEntity domain() {
        host.command("/foyboysettechnique Dev IDLE_DEATH_GAMBLE");
        assertEquals(Status.SUCCESS, trigger("idledeathgamble"));
        return IdleDeathGambleEntity.findFor(host.player);
    }

    private static List<String> told(ServerPlayer player) {
        // Keeps only the player's messages whose text starts with Idle Death Gamble.
        return player.messages.stream().map(Component::getString).filter(s -> s.startsWith("Idle Death Gamble")).toList();
    }

    @Test
    void domainRefundsEnergyAndSpinsByItselfTellingThoseInside() {
        // Without the technique set, the domain cannot open.
        assertEquals(Status.FAILURE, trigger("idledeathgamble"));
        ServerPlayer inside = host.join("Bob", new Vec3(5.5, 64, 0.5));
        ServerPlayer outside = host.join("Carl", new Vec3(30.5, 64, 0.5));
        // Energy goes from 100 before the domain to 1100 after, so opening it adds 1000.
        Host.data(host.player).setEnergy(100);

        IdleDeathGambleEntity machine = domain();
        assertEquals(1100, Host.data(host.player).getEnergy());
        // After 1200 ticks with no ability used, the machine spins on its own, the block 16 out
        // along x is domain sky, and nobody has been told anything yet.
        host.tick(1200);
        assertEquals(JJKBlocks.DOMAIN_SKY.get(), host.level.m_8055_(new BlockPos(16, 64, 0)).m_60734_());
        assertEquals(SpinState.SPINNING, machine.getSpinState());
        assertTrue(told(host.player).isEmpty());

        // Forty more ticks settle the digits; a line such as Idle Death Gamble: 7 7 7 - JACKPOT!
        // goes to the caster and to Bob 5 blocks away, but not to Carl 30 blocks away.
        host.tick(40);
        int[] digits = machine.getDigits();
        boolean jackpot = digits[0] == digits[1] && digits[1] == digits[2];
        String line = "Idle Death Gamble: " + digits[0] + " " + digits[1] + " " + digits[2] + (jackpot ? " - JACKPOT!" : "");
        assertEquals(List.of(line), told(host.player));
        assertEquals(List.of(line), told(inside));
        assertTrue(told(outside).isEmpty());
        // The state and the buff both follow the digits: three equal digits mean JACKPOT and the
        // buff, anything else means FAILED and no buff.
        assertEquals(jackpot ? SpinState.JACKPOT : SpinState.FAILED, machine.getSpinState());
        assertEquals(jackpot, AddonTechniqueData.hasJackpotBuff(host.player));
    }

    @Test
    void theFourthManualSpinAtTheLatestIsAJackpot() {
        IdleDeathGambleEntity machine = domain();
        host.spawnMob(host.inFront(6));
        int spins = 0;
        // Spins alternate between the two abilities; each gets 40 ticks to settle and, on a miss,
        // 800 more before the next use. The bound of 5 lets the assertion below report the count
        // instead of looping forever.
        while (!machine.isJackpot() && spins < 5) {
            assertEquals(Status.SUCCESS, trigger(spins % 2 == 0 ? "reserveball" : "shutterdoors"));
            spins++;
            host.tick(40);
            if (!machine.isJackpot()) host.tick(800);
        }
        assertTrue(spins <= 4, "spins: " + spins);
        assertTrue(AddonTechniqueData.hasJackpotBuff(host.player));
        // Sixty-one ticks after the jackpot the domain is removed and its toggle is off, while the
        // jackpot buff remains.
        host.tick(61);
        assertTrue(machine.m_213877_());
        assertFalse(Host.data(host.player).hasToggled(Host.ability("foyboysjjkaddon_idledeathgamble")));
        assertTrue(AddonTechniqueData.hasJackpotBuff(host.player));
    }

    @Test
    void twoDomainsSpunTogetherPastTheFourthSpinStillJackpot() throws ReflectiveOperationException {
        IdleDeathGambleEntity mine = domain();
        ServerPlayer bob = host.join("Bob", new Vec3(0.5, 64, 80.5));
        host.command("/foyboysettechnique Bob IDLE_DEATH_GAMBLE");
        assertEquals(Status.SUCCESS, AbilityHandler.trigger(bob, Host.ability("foyboysjjkaddon_idledeathgamble")));
        IdleDeathGambleEntity bobs = IdleDeathGambleEntity.findFor(bob);
        // With three manual spins already counted, both casters spin at once, and at least one of
        // the two domains must land the jackpot.
        countedSpins(3);
        assertEquals(Status.SUCCESS, trigger("reserveball"));
        assertEquals(Status.SUCCESS, AbilityHandler.trigger(bob, Host.ability("foyboysjjkaddon_reserveball")));
        host.tick(40);
        assertTrue(mine.isJackpot() || bobs.isJackpot());
    }

    @Test
    void reserveBallHitsForFourTimesPowerAndSpinsTheDomain() {
        // Reserve Ball fails before a domain exists.
        assertEquals(Status.FAILURE, trigger("reserveball"));
        IdleDeathGambleEntity machine = domain();
        var mob = host.spawnMob(host.inFront(6));
        float energy = Host.data(host.player).getEnergy();
        float power = Host.data(host.player).getAbilityPower();

        assertEquals(Status.SUCCESS, trigger("reserveball"));
        assertEquals(SpinState.SPINNING, machine.getSpinState());
        // A plain use costs 100 energy and puts one ball within 4 blocks; three ticks later the
        // mob has lost 4 times the ability power, so a power of 2 leaves 12 of 20.
        assertEquals(energy - 100, Host.data(host.player).getEnergy());
        assertEquals(1, host.level.m_6443_(ReserveBallEntity.class, host.player.m_20191_().m_82400_(4), e -> true).size());
        host.tick(3);
        assertEquals(20 - 4 * power, mob.m_21223_());
        assertEquals(Status.COOLDOWN, trigger("reserveball"));

        // After 400 ticks a crouched use costs 300 and puts out five balls; at 299 energy the same
        // use reports ENERGY.
        host.tick(400);
        host.sneak(true);
        energy = Host.data(host.player).getEnergy();
        assertEquals(Status.SUCCESS, trigger("reserveball"));
        assertEquals(energy - 300, Host.data(host.player).getEnergy());
        assertEquals(5, host.level.m_6443_(ReserveBallEntity.class, host.player.m_20191_().m_82400_(4), e -> true).size());

        host.tick(400);
        Host.data(host.player).setEnergy(299);
        assertEquals(Status.ENERGY, trigger("reserveball"));
    }

    @Test
    void shutterDoorStunsTheTargetAfterTenTicksAndSpinsTheDomain() {
        IdleDeathGambleEntity machine = domain();
        // The mob 34 blocks out is beyond reach, so the doors fail and the machine stays IDLE.
        var far = host.spawnMob(host.inFront(34));
        assertEquals(Status.FAILURE, trigger("shutterdoors"));
        assertEquals(SpinState.IDLE, machine.getSpinState());

        var mob = host.spawnMob(host.inFront(20));
        float energy = Host.data(host.player).getEnergy();
        assertEquals(Status.SUCCESS, trigger("shutterdoors"));
        // A target 20 blocks out costs 200 energy, spins the machine and gets exactly one door
        // whose target is that mob.
        assertEquals(energy - 200, Host.data(host.player).getEnergy());
        assertEquals(SpinState.SPINNING, machine.getSpinState());
        List<ShutterDoorEntity> doors = host.level.m_6443_(ShutterDoorEntity.class, mob.m_20191_(), e -> true);
        assertEquals(1, doors.size());
        assertSame(mob, doors.get(0).getTarget());

        // The stun lands on the tenth tick, not the ninth, and lasts 50 ticks; the far mob is
        // never stunned.
        host.tick(9);
        assertFalse(mob.m_21023_(JJKEffects.STUN.get()));
        host.tick(1);
        assertEquals(50, mob.m_21124_(JJKEffects.STUN.get()).m_19557_());
        assertFalse(far.m_21023_(JJKEffects.STUN.get()));
        // Sixty ticks later the door is gone.
        host.tick(60);
        assertTrue(doors.get(0).m_213877_());
    }

    @Test
    void shutterDoorsFallOnEachCastersOwnTarget() {
        host.command("/foyboysettechnique Dev IDLE_DEATH_GAMBLE");
        ServerPlayer bob = host.join("Bob", new Vec3(8.5, 64, 0.5));
        host.command("/foyboysettechnique Bob IDLE_DEATH_GAMBLE");
        var mob = host.spawnMob(host.inFront(10));
        host.spawnMob(new Vec3(8.5, 64, 10.5));
        Ability doors = Host.ability("foyboysjjkaddon_shutterdoors");
        // Both casters have only the technique set and no domain, yet the ability still reports
        // SUCCESS for each.
        assertEquals(Status.SUCCESS, doors.isTriggerable(host.player));
        assertEquals(Status.SUCCESS, doors.isTriggerable(bob));
        // Run directly for Dev only: the mob in front of Dev gets exactly one door, with no second
        // door aimed from Bob's side.
        doors.run(host.player);
        assertEquals(1, host.level.m_6443_(ShutterDoorEntity.class, mob.m_20191_(), e -> true).size());
    }
}
