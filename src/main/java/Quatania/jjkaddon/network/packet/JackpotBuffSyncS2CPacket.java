/*
 * Syncs whether a jackpot buff is active for one owner UUID to the receiving client, which keeps
 * the owners currently active in JackpotClientState.ACTIVE. The UUID is written before the
 * boolean. decode reads them in the same order because Java evaluates constructor arguments left
 * to right.
 */
package Quatania.jjkaddon.network.packet;

import Quatania.jjkaddon.client.JackpotClientState;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class JackpotBuffSyncS2CPacket {
    private final UUID owner;
    private final boolean active;

    public JackpotBuffSyncS2CPacket(UUID owner, boolean active) {
        this.owner = owner;
        this.active = active;
    }

    public static void encode(JackpotBuffSyncS2CPacket packet, FriendlyByteBuf buf) {
        buf.m_130077_(packet.owner);
        buf.writeBoolean(packet.active);
    }

    public static JackpotBuffSyncS2CPacket decode(FriendlyByteBuf buf) {
        return new JackpotBuffSyncS2CPacket(buf.m_130259_(), buf.readBoolean());
    }

    public static void handle(JackpotBuffSyncS2CPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // This handler checks f_91073_ instead of the player field and drops the update when
            // it is null.
            if (Minecraft.m_91087_().f_91073_ == null) {
                return;
            }

            // A true flag adds the owner to ACTIVE and a false flag removes it, so the last
            // message received for a UUID decides its state.
            if (packet.active) {
                JackpotClientState.ACTIVE.add(packet.owner);
            } else {
                JackpotClientState.ACTIVE.remove(packet.owner);
            }
        });
        context.setPacketHandled(true);
    }
}
