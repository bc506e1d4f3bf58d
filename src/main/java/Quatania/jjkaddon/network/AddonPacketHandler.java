/*
 * Creates the addon's network channel and registers each message type on it with its encoder,
 * decoder and handler. Messages get numeric ids in the order register() lists them, starting from
 * 0, so client and server must register the same messages in the same order. Client-to-server
 * messages use the plain form with no direction. Server-to-client ones are pinned to
 * PLAY_TO_CLIENT, either through the direction argument or through the builder.
 */
package Quatania.jjkaddon.network;

import java.util.Optional;

import Quatania.jjkaddon.network.packet.AddonTechniqueSyncS2CPacket;
import Quatania.jjkaddon.network.packet.AirwalkC2SPacket;
import Quatania.jjkaddon.network.packet.BlastBarrageSyncS2CPacket;
import Quatania.jjkaddon.network.packet.ClearVanillaTechniqueS2CPacket;
import Quatania.jjkaddon.network.packet.EnergyGrenadeSyncS2CPacket;
import Quatania.jjkaddon.network.packet.JackpotBuffSyncS2CPacket;
import Quatania.jjkaddon.network.packet.LeapJumpC2SPacket;
import Quatania.jjkaddon.network.packet.PerfectClickC2SPacket;
import Quatania.jjkaddon.network.packet.ReinforcementSyncS2CPacket;
import Quatania.jjkaddon.network.packet.SlowFallC2SPacket;
import Quatania.jjkaddon.network.packet.SlowFallSyncS2CPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class AddonPacketHandler {
    /**
     * Both sides report this string and accept a peer only when the peer's string equals it, so
     * sides with different values refuse each other.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("foyboysjjkaddon", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    /**
     * Holds the next free message id and is never reset, so a second call to register() would
     * continue numbering from 11 instead of 0.
     */
    private static int id = 0;

    /**
     * Must run before any message is sent. The ids run from LeapJumpC2SPacket at 0 to
     * PerfectClickC2SPacket at 10, and inserting a message in the middle shifts every id after it.
     */
    public static void register() {
        CHANNEL.registerMessage(id++, LeapJumpC2SPacket.class, LeapJumpC2SPacket::encode, LeapJumpC2SPacket::decode, LeapJumpC2SPacket::handle);
        CHANNEL.registerMessage(id++, AirwalkC2SPacket.class, AirwalkC2SPacket::encode, AirwalkC2SPacket::decode, AirwalkC2SPacket::handle);
        CHANNEL.registerMessage(id++, SlowFallSyncS2CPacket.class, SlowFallSyncS2CPacket::encode, SlowFallSyncS2CPacket::decode, SlowFallSyncS2CPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, SlowFallC2SPacket.class, SlowFallC2SPacket::encode, SlowFallC2SPacket::decode, SlowFallC2SPacket::handle);
        CHANNEL.registerMessage(id++, BlastBarrageSyncS2CPacket.class, BlastBarrageSyncS2CPacket::encode, BlastBarrageSyncS2CPacket::decode, BlastBarrageSyncS2CPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, ReinforcementSyncS2CPacket.class, ReinforcementSyncS2CPacket::encode, ReinforcementSyncS2CPacket::decode, ReinforcementSyncS2CPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, EnergyGrenadeSyncS2CPacket.class, EnergyGrenadeSyncS2CPacket::encode, EnergyGrenadeSyncS2CPacket::decode, EnergyGrenadeSyncS2CPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        // These three use the builder, which calls the handler on the main thread; the handlers
        // still queue their work through the context.
        CHANNEL.messageBuilder(AddonTechniqueSyncS2CPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(AddonTechniqueSyncS2CPacket::decode)
                .encoder(AddonTechniqueSyncS2CPacket::encode)
                .consumerMainThread(AddonTechniqueSyncS2CPacket::handle)
                .add();
        CHANNEL.messageBuilder(ClearVanillaTechniqueS2CPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ClearVanillaTechniqueS2CPacket::decode)
                .encoder(ClearVanillaTechniqueS2CPacket::encode)
                .consumerMainThread(ClearVanillaTechniqueS2CPacket::handle)
                .add();
        CHANNEL.messageBuilder(JackpotBuffSyncS2CPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(JackpotBuffSyncS2CPacket::decode)
                .encoder(JackpotBuffSyncS2CPacket::encode)
                .consumerMainThread(JackpotBuffSyncS2CPacket::handle)
                .add();
        CHANNEL.registerMessage(id++, PerfectClickC2SPacket.class, PerfectClickC2SPacket::encode, PerfectClickC2SPacket::decode, PerfectClickC2SPacket::handle);
    }
}
