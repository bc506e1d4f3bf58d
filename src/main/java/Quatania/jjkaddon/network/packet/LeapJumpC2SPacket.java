/*
 * Asks the server to trigger the LEAP ability for the sending player. The message carries no data,
 * so encoding and decoding do nothing. When the trigger succeeds, the server answers that same
 * player with a TriggerAbilityS2CPacket holding the ability's key.
 */
package Quatania.jjkaddon.network.packet;

import Quatania.jjkaddon.registry.AddonAbilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.network.PacketHandler;
import radon.jujutsu_kaisen.network.packet.s2c.TriggerAbilityS2CPacket;

public class LeapJumpC2SPacket
{
    public LeapJumpC2SPacket()
    {
    }

    public LeapJumpC2SPacket(FriendlyByteBuf buf)
    {
    }

    public void encode(FriendlyByteBuf buf)
    {
    }

    public static LeapJumpC2SPacket decode(FriendlyByteBuf buf)
    {
        return new LeapJumpC2SPacket(buf);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier)
    {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();

            // A message with no sending player is dropped before any ability is triggered.
            if (player == null)
            {
                return;
            }

            Ability.Status status = AbilityHandler.trigger(player, AddonAbilities.LEAP.get());

            // Any status other than SUCCESS sends no reply, so the client only hears about leaps
            // that went through.
            if (status == Ability.Status.SUCCESS)
            {
                PacketHandler.sendToClient(new TriggerAbilityS2CPacket(JJKAbilities.getKey(AddonAbilities.LEAP.get())), player);
            }
        });

        context.setPacketHandled(true);

        return true;
    }

}
