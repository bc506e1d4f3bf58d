/*
 * Checks the addon's technique events through the Host harness, on the server player and its
 * client copy alike. Each test builds a fresh Host and sets slots with the console commands. It
 * then posts events, ticks or moves players, and reads AddonTechniqueData, the shared
 * JackpotClientState.ACTIVE set and the packets each ServerPlayer's connection recorded.
 */
package Quatania.jjkaddon.technique;

import static org.junit.jupiter.api.Assertions.*;

import Quatania.jjkaddon.client.JackpotClientState;
import host.Host;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

import radon.jujutsu_kaisen.world.dimension.JJKDimensions;

/** Slots following the player, and the jackpot. */
class AddonTechniqueEventsTest {
    /**
     * Counts the recorded packets of one class. Nothing here resets that list, so counts add up
     * over a test, as the later expected totals of 2 and then 3 stop packets show.
     */
    private static long count(ServerPlayer p, Class<?> packet) {
        return p.f_8906_.sent.stream().filter(packet::isInstance).count();
    }

    @Test
    void slotsFollowThePlayerThroughRespawnLoginAndDimensionChange() {
        Host host = new Host("Dev");
        host.command("/foyboysettechnique Dev SHRINE");
        host.command("/foyboysettechniqueextra Dev BLOOD_MANIPULATION");
        // After this hit and the respawn, both slots must still hold on the server player and on
        // the client player.
        host.player.m_6469_(host.level.m_269111_().m_269341_(), 1000);
        host.respawn();
        for (var side : new LivingEntity[]{host.player, host.localPlayer}) {
            assertEquals(AddonCursedTechnique.SHRINE, AddonTechniqueData.getTechnique(side));
            assertEquals(AddonCursedTechnique.BLOOD_MANIPULATION, AddonTechniqueData.getExtraTechnique(side));
        }

        // Only the client copy is cleared, so the next assert can only pass if the login event
        // sends SHRINE back from the server.
        AddonTechniqueData.setTechnique(host.localPlayer, null);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(host.player));
        assertEquals(AddonCursedTechnique.SHRINE, AddonTechniqueData.getTechnique(host.localPlayer));

        AddonTechniqueData.setTechnique(host.localPlayer, null);
        // The same check for a move into the Limbo level: the client copy is cleared first, so
        // only a re-sync can restore it.
        host.player.m_8999_(host.server.m_129880_(JJKDimensions.LIMBO_KEY), 0, 100, 0, 0, 0);
        assertEquals(AddonCursedTechnique.SHRINE, AddonTechniqueData.getTechnique(host.localPlayer));
    }

    @Test
    void jackpotRefillsHealsBoostsAndPlaysTheThemeInRange() {
        Host host = new Host("Dev");
        // Bob stands 10 blocks ahead, within hearing of the theme, so he and the caster each get
        // exactly one sound packet when the jackpot starts.
        ServerPlayer bob = host.join("Bob", host.inFront(10));
        host.command("/foyboysettechnique Dev IDLE_DEATH_GAMBLE");
        AddonTechniqueEvents.startJackpot(host.player);
        assertTrue(JackpotClientState.ACTIVE.contains(host.player.m_20148_()));
        assertEquals(1, count(bob, ClientboundSoundPacket.class));
        assertEquals(1, count(host.player, ClientboundSoundPacket.class));

        // With energy at 0 and health at 10, one tick must refill energy to the maximum, as read
        // on the client copy, and raise health from 10 to 12.
        Host.data(host.player).setEnergy(0);
        host.player.m_21153_(10);
        host.tick();
        assertEquals(Host.data(host.player).getMaxEnergy(), Host.data(host.localPlayer).getEnergy());
        assertEquals(12, host.player.m_21223_());

        host.look(90, 0);
        Host.Mob mob = host.spawnMob(host.inFront(6).m_82520_(0, 0.5, 0));
        host.trigger(Host.ability("foyboysjjkaddon_reserveball"));
        host.tick(4);
        // After the reserveball ability and four ticks, the mob, which starts at 20, has lost 1.5
        // per tick: 20 - 4 * 1.5 = 14.
        assertEquals(20 - 4 * 1.5F, mob.m_21223_());

        // Moving Bob to z = 100 takes him out of range, so on the next tick only he gets a stop
        // packet and the caster gets none.
        bob.m_6021_(0.5, 64, 100);
        host.tick();
        assertEquals(1, count(bob, ClientboundStopSoundPacket.class));
        assertEquals(0, count(host.player, ClientboundStopSoundPacket.class));
        AddonTechniqueEvents.endJackpot(host.player);
    }

    @Test
    void jackpotEndsOnDeathDomainExpiryAndLogout() {
        Host host = new Host("Dev");
        ServerPlayer bob = host.join("Bob", host.inFront(10));
        host.command("/foyboysettechnique Dev IDLE_DEATH_GAMBLE");

        AddonTechniqueEvents.startJackpot(host.player);
        host.player.m_6469_(host.level.m_269111_().m_269341_(), 1000);
        assertFalse(AddonTechniqueData.hasJackpotBuff(host.player));
        assertFalse(JackpotClientState.ACTIVE.contains(host.player.m_20148_()));
        assertEquals(1, count(bob, ClientboundStopSoundPacket.class));

        host.respawn();
        AddonTechniqueEvents.startJackpot(host.player);
        // Triggering idledeathgamble while the buff runs ends it at once, and Bob's stop count
        // reaches 2.
        host.trigger(Host.ability("foyboysjjkaddon_idledeathgamble"));
        assertFalse(AddonTechniqueData.hasJackpotBuff(host.player));
        assertEquals(2, count(bob, ClientboundStopSoundPacket.class));
        host.release(Host.ability("foyboysjjkaddon_idledeathgamble"));

        AddonTechniqueEvents.startJackpot(host.player);
        // Boundary check: one tick short of JACKPOT_BUFF_DURATION_TICKS the jackpot is still
        // active, and two ticks later it has ended, bringing Bob's third stop packet.
        host.tick(AddonTechniqueData.JACKPOT_BUFF_DURATION_TICKS - 1);
        assertTrue(JackpotClientState.ACTIVE.contains(host.player.m_20148_()));
        host.tick(2);
        assertFalse(JackpotClientState.ACTIVE.contains(host.player.m_20148_()));
        assertEquals(3, count(bob, ClientboundStopSoundPacket.class));

        // Takes a baseline for the caster, then starts Bob's own jackpot. When Bob leaves, his
        // entry is cleared and the caster gets exactly one more stop packet.
        long stops = count(host.player, ClientboundStopSoundPacket.class);
        AddonTechniqueEvents.startJackpot(bob);
        assertTrue(JackpotClientState.ACTIVE.contains(bob.m_20148_()));
        host.leave(bob);
        assertFalse(JackpotClientState.ACTIVE.contains(bob.m_20148_()));
        assertEquals(stops + 1, count(host.player, ClientboundStopSoundPacket.class));
    }
}
