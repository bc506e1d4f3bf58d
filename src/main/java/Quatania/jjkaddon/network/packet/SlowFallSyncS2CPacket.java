/*
 * Server-to-client packet holding one float that, once received, is subtracted through useEnergy
 * from the sorcerer data of the entity at Minecraft.m_91087_().f_91074_. encode writes exactly one
 * float and the buffer constructor reads exactly one float, so both must keep that single-field
 * layout. handle queues the work on the main thread and marks the packet handled right away.
 */
package Quatania.jjkaddon.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class SlowFallSyncS2CPacket {

    private final float amount;

    public SlowFallSyncS2CPacket(float amount) {
        this.amount = amount;
    }

    public SlowFallSyncS2CPacket(FriendlyByteBuf buf) {
        amount = buf.readFloat();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeFloat(amount);
    }

    public static SlowFallSyncS2CPacket decode(FriendlyByteBuf buf) {
        return new SlowFallSyncS2CPacket(buf);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            // If this field is null, the queued work does nothing and the amount is discarded.
            if (Minecraft.m_91087_().f_91074_ == null) return;

            // ifPresent skips the deduction when the entity has no sorcerer capability attached.
            Minecraft.m_91087_().f_91074_.getCapability(SorcererDataHandler.INSTANCE).ifPresent((ISorcererData cap) -> {
                cap.useEnergy(amount);
            });
        });

        context.setPacketHandled(true);
        return true;
    }
}
