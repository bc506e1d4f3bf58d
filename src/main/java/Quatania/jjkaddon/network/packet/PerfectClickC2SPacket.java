package Quatania.jjkaddon.network.packet;

import Quatania.jjkaddon.abilities.TheZone;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client attack press while The Zone is on; it has no payload and asks the server to open a boost.
 */
public class PerfectClickC2SPacket
{
    public PerfectClickC2SPacket()
    {
    }

    public PerfectClickC2SPacket(FriendlyByteBuf buf)
    {
    }

    public void encode(FriendlyByteBuf buf)
    {
    }

    public static PerfectClickC2SPacket decode(FriendlyByteBuf buf)
    {
        return new PerfectClickC2SPacket(buf);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier)
    {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();

            if (player == null)
            {
                return;
            }

            // TheZone checks eligibility, the armed window and the click cooldown itself.
            TheZone.tryOpenBoost(player);
        });

        context.setPacketHandled(true);

        return true;
    }

}
