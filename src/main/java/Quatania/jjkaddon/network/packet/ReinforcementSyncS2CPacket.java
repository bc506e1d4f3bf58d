/*
 * Tells the client to spend energy. A single float is written and read back, and the handler
 * passes it to useEnergy on the local player's sorcerer capability.
 */
package Quatania.jjkaddon.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class ReinforcementSyncS2CPacket {
    private final float amount;

    public ReinforcementSyncS2CPacket(float amount) {
        this.amount = amount;
    }

    public ReinforcementSyncS2CPacket(FriendlyByteBuf buf) {
        this.amount = buf.readFloat();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeFloat(this.amount);
    }

    public static ReinforcementSyncS2CPacket decode(FriendlyByteBuf buf) {
        return new ReinforcementSyncS2CPacket(buf);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            // The amount is ignored when f_91074_ is null or the capability is absent. Otherwise a
            // value such as 3.0 is spent once per message received.
            if (Minecraft.m_91087_().f_91074_ == null) {
                return;
            }

            Minecraft.m_91087_().f_91074_.getCapability(SorcererDataHandler.INSTANCE)
                    .ifPresent(cap -> cap.useEnergy(this.amount));
        });

        context.setPacketHandled(true);
        return true;
    }
}
