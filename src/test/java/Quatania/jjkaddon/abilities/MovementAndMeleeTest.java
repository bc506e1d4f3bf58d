/*
 * Drives a Host through player input (jump, sneak, ability triggers and releases, attack clicks)
 * and checks the motion, energy, effects, health and packets that the leap, airwalk, slow fall,
 * uppercut, zone and shield burst abilities produce. Within each test the order of the tick, sneak
 * and jump calls is the scenario itself, and the ticks between steps let effects, charges and
 * cooldowns run out. nextRoll fixes whether the next random roll passes before an attack click is
 * made.
 */
package Quatania.jjkaddon.abilities;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;

import Quatania.jjkaddon.network.AddonPacketHandler;
import Quatania.jjkaddon.network.packet.SlowFallSyncS2CPacket;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedEnergyNature;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;
import radon.jujutsu_kaisen.effect.JJKEffects;

/** Movement from the client's jump and sneak, melee from the ability keys and the attack click. */
class MovementAndMeleeTest {
    /** Seeds the level's random so that the next roll of TheZone passes (or fails). */
    private static void nextRoll(Host host, boolean pass) {
        // Scans seeds upward from 0 until a fresh source built from the seed gives a first float
        // on the wanted side of 0.1F: below it when pass is true, at or above it when false. The <
        // binds before the !=, so the loop runs while the two disagree.
        long seed = 0;
        while (RandomSource.m_216335_(seed).m_188501_() < 0.1F != pass) seed++;
        // The seed goes into the player's random. The next draw matches the scanned one only if
        // reseeding restarts the same sequence that a fresh source of that seed gives.
        host.player.m_217043_().m_188584_(seed);
    }

    @Test
    void leapOnCrouchJump() {
        Host host = new Host("Dev");
        ISorcererData data = Host.data(host.player);
        host.tick();
        // A plain jump without sneak reads 0.42, and the check after twelve ticks shows that it
        // spends no energy.
        host.jump();
        assertEquals(0.42, host.player.m_20184_().f_82480_, 1e-9);
        host.tick(12);
        // Energy is still at its maximum here, so the drop of 50 below belongs to the sneaking
        // jump alone.
        assertEquals(data.getMaxEnergy(), data.getEnergy());

        host.sneak(true);
        host.jump();
        // With sneak held, the same jump reads 6.0 instead of 0.42 and costs exactly 50 energy.
        assertEquals(6.0, host.player.m_20184_().f_82480_, 1e-9);
        assertEquals(data.getMaxEnergy() - 50, data.getEnergy());
        host.tick();
        // A tick later the local player's m_20186_ has passed 69, so the leap shows on the client
        // side as well.
        assertTrue(host.localPlayer.m_20186_() > 69);
    }

    @Test
    void leapIsBlockedByStunAndFreeWithHeavenlyRestriction() {
        Host host = new Host("Dev");
        ISorcererData data = Host.data(host.player);
        // Five ticks of STUN before the sneaking jump make it fall back to the plain 0.42.
        host.player.m_7292_(new MobEffectInstance(JJKEffects.STUN.get(), 5));
        host.tick();
        host.sneak(true);
        host.jump();
        host.sneak(false);
        assertEquals(0.42, host.player.m_20184_().f_82480_, 1e-9);
        // Fifteen ticks outlast the five-tick stun, so the next sneaking jump is no longer
        // blocked.
        host.tick(15);
        host.sneak(true);
        // Adding HEAVENLY_RESTRICTION before the jump gives the full 6.0 leap while energy stays
        // at its maximum.
        data.addTrait(Trait.HEAVENLY_RESTRICTION);
        host.jump();
        assertEquals(6.0, host.player.m_20184_().f_82480_, 1e-9);
        assertEquals(data.getMaxEnergy(), data.getEnergy());
    }

    @Test
    void airwalkDashesAlongTheLookWhenJumpingWhileSneakingInTheAir() {
        Host host = new Host("Dev");
        ISorcererData data = Host.data(host.player);
        host.tick();
        host.sneak(true);
        host.jump();
        host.tick(3);
        host.sneak(false);
        host.jump();
        host.tick();
        // The opening leap and the unsneaked mid-air jump may have sent packets; clearing the
        // record leaves the count below to the dash alone.
        host.player.f_8906_.sent.clear();

        host.sneak(true);
        host.tick();
        // Sneaking and jumping again while airborne triggers the dash.
        host.jump();
        host.tick();
        // Exactly one packet goes out, a motion packet whose checked component is 4.0, along with
        // 24 particles of the one type. If the opening leap cost the 50 seen in leapOnCrouchJump,
        // the dash accounts for the other 100 of the 150.
        assertEquals(1, host.player.f_8906_.sent.size());
        ClientboundSetEntityMotionPacket dash = (ClientboundSetEntityMotionPacket) host.player.f_8906_.sent.get(0);
        assertEquals(4.0, dash.motion().f_82481_, 1e-6);
        assertEquals(24, host.level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123796_).count());
        assertEquals(data.getMaxEnergy() - 150, data.getEnergy());
        host.tick(2);
        // Two ticks on, the local player's m_20189_ has passed 3, so the dash carried over to the
        // client.
        assertTrue(host.localPlayer.m_20189_() > 3);

        // A second sneaking jump four ticks later sends nothing, so the packet count stays at one.
        host.tick(2);
        host.jump();
        host.tick();
        assertEquals(1, host.player.f_8906_.sent.size());
    }

    @Test
    void slowFallWhileCrouchingAndFalling() {
        Ability slowFall = Host.ability("foyboysjjkaddon_slowfall");
        Host host = new Host("Dev");
        ISorcererData data = Host.data(host.player);
        // Teleporting to height 100 while not sneaking starts no channel over five ticks, so
        // falling alone does not start slow fall.
        host.teleport(0.5, 100, 0.5);
        host.tick(5);
        assertNull(data.getChanneled());
        host.sneak(true);
        // Two ticks of sneaking while falling are enough for the slowfall channel to start.
        host.tick(2);
        assertTrue(data.isChanneling(slowFall));
        double y = host.player.m_20186_();
        host.tick(20);
        // Over 20 ticks the checked coordinate drops by less than 0.5, f_19789_ stays under 0.1F
        // and more than 100 energy is drained.
        assertTrue(y - host.player.m_20186_() < 0.5);
        assertTrue(host.player.f_19789_ < 0.1F);
        assertTrue(data.getEnergy() < data.getMaxEnergy() - 100);
        host.sneak(false);
        // Letting go of sneak ends the channel within one tick.
        host.tick();
        assertNull(data.getChanneled());

        host.tick(25);
        host.sneak(true);
        host.tick(2);
        assertTrue(data.isChanneling(slowFall));
        // After the drop to 64, one tick gives m_20096_ true, the channel has ended and health is
        // still 20.
        host.teleport(0.5, 64, 0.5);
        host.tick();
        assertTrue(host.player.m_20096_());
        assertNull(data.getChanneled());
        assertEquals(20, host.player.m_21223_());

        host.tick(25);
        // Sneak is still held from before. With HEAVENLY_RESTRICTION, energy reads 0, yet the
        // channel starts and lasts at least five more ticks.
        data.addTrait(Trait.HEAVENLY_RESTRICTION);
        assertEquals(0, data.getEnergy());
        host.teleport(0.5, 100, 0.5);
        host.tick(2);
        assertTrue(data.isChanneling(slowFall));
        host.tick(5);
        assertTrue(data.isChanneling(slowFall));

        // The sync packet goes through sendToServer, and the last entry recorded in
        // SimpleChannel.SENT reports delivered() as false.
        AddonPacketHandler.CHANNEL.sendToServer(new SlowFallSyncS2CPacket(100));
        assertFalse(SimpleChannel.SENT.get(SimpleChannel.SENT.size() - 1).delivered());
    }

    @Test
    void uppercutHitsLaunchesStunsAndStaggersOnRelease() {
        Host host = new Host("Dev");
        Host.Mob mob = host.spawnMob(host.inFront(2));
        Ability uppercut = Host.ability("foyboysjjkaddon_uppercut");
        // Triggering starts a charge. Ten ticks of holding deal nothing, because the hit lands
        // only on release.
        host.trigger(uppercut);
        host.tick(10);
        assertEquals(20, mob.m_21223_());
        host.release(uppercut);
        host.tick();
        // Health after one tick is 20 - 1 - 8.5 * 1.375 = 20 - 1 - 11.6875 = 7.3125.
        assertEquals(20 - 1 - 8.5 * 1.375, mob.m_21223_(), 1e-4);
        assertTrue(mob.m_20184_().f_82480_ > 0.5);
        assertTrue(mob.m_21023_(JJKEffects.STUN.get()) && mob.m_21023_(JJKEffects.STAGGER.get()));
        // The whole charge and release costs 40 energy.
        assertEquals(Host.data(host.player).getMaxEnergy() - 40, Host.data(host.player).getEnergy());
        host.tick(3);
        // Three more ticks leave health unchanged, so the release hits only once.
        assertEquals(20 - 1 - 8.5 * 1.375, mob.m_21223_(), 1e-4);
    }

    @Test
    void uppercutBlackFlashesAtFullChargeAndFailsWhenStaggered() {
        Host host = new Host("Dev");
        ISorcererData data = Host.data(host.player);
        Host.Mob mob = host.spawnMob(host.inFront(2));
        Ability uppercut = Host.ability("foyboysjjkaddon_uppercut");
        // A 30-tick STAGGER on the caster makes a full 20-tick charge miss: the mob keeps 20
        // health and no cooldown is set.
        host.player.m_7292_(new MobEffectInstance(JJKEffects.STAGGER.get(), 30));
        host.trigger(uppercut);
        host.tick(20);
        host.release(uppercut);
        host.tick(2);
        assertEquals(20, mob.m_21223_());
        assertEquals(0, data.getRemainingCooldown(uppercut));

        // By now 20 + 2 + 10 = 32 ticks have passed, beyond the 30-tick stagger. The second full
        // charge then kills the mob and puts the player in the zone.
        host.tick(10);
        host.trigger(uppercut);
        host.tick(20);
        host.release(uppercut);
        host.tick();
        assertTrue(mob.m_21224_());
        assertTrue(data.isInZone());
    }

    @Test
    void theZoneClickOpensABoostThatRollsABlackFlash() {
        Host host = new Host("Dev");
        // DIVERGENT nature is set first; the next test shows that thezone fails without it.
        Host.data(host.player).setNature(CursedEnergyNature.DIVERGENT);
        Host.Mob mob = host.spawnMob(host.inFront(2));
        host.trigger(Host.ability("foyboysjjkaddon_thezone"));
        host.tick();
        host.trigger(JJKAbilities.BARRAGE.get());
        // With the roll forced to pass and BARRAGE triggered, the click takes 2.5 off the mob.
        nextRoll(host, true);
        host.attack();
        assertEquals(20 - 2.5, mob.m_21223_(), 1e-4);
    }

    @Test
    void theZoneNeedsDivergenceArmingAFreshClickAndIsClearedOnLogout() {
        Host host = new Host("Dev");
        ISorcererData data = Host.data(host.player);
        Ability zone = Host.ability("foyboysjjkaddon_thezone");
        Host.Mob mob = host.spawnMob(host.inFront(2));
        // Without DIVERGENT nature, thezone fails outright.
        assertEquals(Ability.Status.FAILURE, host.trigger(zone));
        data.setNature(CursedEnergyNature.DIVERGENT);
        host.trigger(zone);
        host.tick();
        nextRoll(host, true);
        host.attack();
        // With the zone armed but no BARRAGE triggered, a passing roll takes only 1.
        assertEquals(19, mob.m_21223_(), 1e-4);

        host.tick(20);
        host.trigger(JJKAbilities.PUNCH.get());
        host.tick(2);
        host.release(JJKAbilities.PUNCH.get());
        // After PUNCH is triggered and released, a failing roll and, twelve ticks later, a passing
        // roll each take exactly 1. One f_12313_ sound is recorded across these steps.
        nextRoll(host, false);
        host.attack();
        assertEquals(18, mob.m_21223_(), 1e-4);
        host.tick(12);
        nextRoll(host, true);
        host.attack();
        assertEquals(17, mob.m_21223_(), 1e-4);
        assertEquals(1, host.level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12313_).count());

        host.tick(20);
        host.trigger(JJKAbilities.BARRAGE.get());
        // Leaving and being re-added between the BARRAGE trigger and the click drops the boost: a
        // passing roll takes only 1, not the 2.5 of the previous test.
        host.leave(host.player);
        host.server.m_6846_().add(host.player);
        nextRoll(host, true);
        host.attack();
        assertEquals(16, mob.m_21223_(), 1e-4);
    }

    @Test
    void shieldBurstPushesAwayAndHalvesDamageWhileItHolds() {
        Host host = new Host("Dev");
        Host.Mob mob = host.spawnMob(host.inFront(3));
        // The far mob stays at -8.5 after two ticks while the near mob is pushed past 4, so the
        // burst only reaches nearby mobs.
        Host.Mob far = host.spawnMob(host.inFront(-9));
        host.trigger(Host.ability("foyboysjjkaddon_shieldburst"));
        host.tick(2);
        assertTrue(mob.m_20189_() > 4);
        assertEquals(-8.5, far.m_20189_(), 1e-6);
        // While the burst holds, 4 damage from the mob costs only 2 health, 20 to 18.
        host.player.m_6469_(host.player.m_269291_().m_269333_(mob), 4);
        assertEquals(18, host.player.m_21223_(), 1e-4);

        // After 70 more ticks the channel has ended, and the same 4 damage costs the full 4, 18 to
        // 14.
        host.tick(70);
        assertNull(Host.data(host.player).getChanneled());
        host.player.m_6469_(host.player.m_269291_().m_269333_(mob), 4);
        assertEquals(14, host.player.m_21223_(), 1e-4);
    }
}
