/*
 * Tells the client to spend energy. A single float is sent, and on arrival the local player's
 * sorcerer capability has useEnergy called with it.
 */
package Quatania.jjkaddon.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class BlastBarrageSyncS2CPacket
{
    private final float amount;

    public BlastBarrageSyncS2CPacket(float amount)
    {
        this.amount = amount;
    }

    public BlastBarrageSyncS2CPacket(FriendlyByteBuf buf)
    {
        this.amount = buf.readFloat();
    }

    public void encode(FriendlyByteBuf buf)
    {
        buf.writeFloat(this.amount);
    }

    public static BlastBarrageSyncS2CPacket decode(FriendlyByteBuf buf)
    {
        return new BlastBarrageSyncS2CPacket(buf);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier)
    {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            // Does nothing when f_91074_ is null or the capability is absent. Otherwise the exact
            // float, for example 12.5, goes to useEnergy once per message.
            if (Minecraft.m_91087_().f_91074_ == null)
            {
                return;
            }

            Minecraft.m_91087_().f_91074_.getCapability(SorcererDataHandler.INSTANCE).ifPresent(cap -> cap.useEnergy(this.amount));
        });

        context.setPacketHandled(true);

        return true;
    }
}
