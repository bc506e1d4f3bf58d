/*
 * Client-to-server request with no payload that asks the server to trigger the SLOWFALL addon
 * ability for the sending player. encode writes nothing and the buffer constructor reads nothing.
 * handle queues the work on the main thread, runs AbilityHandler.trigger, and replies to that same
 * player with a TriggerAbilityS2CPacket only when the status is SUCCESS.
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

public class SlowFallC2SPacket {

    public SlowFallC2SPacket() {
    }

    public SlowFallC2SPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public static SlowFallC2SPacket decode(FriendlyByteBuf buf) {
        return new SlowFallC2SPacket(buf);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender gives null when there is no sending server player, such as when the packet
            // is received client-side; the queued work then ends without triggering anything.
            if (player == null) return;

            Ability.Status status = AbilityHandler.trigger(player, AddonAbilities.SLOWFALL.get());

            // Any status other than SUCCESS sends no reply.
            if (status == Ability.Status.SUCCESS) {
                PacketHandler.sendToClient(new TriggerAbilityS2CPacket(JJKAbilities.getKey(AddonAbilities.SLOWFALL.get())), player);
            }
        });

        // This is marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
        return true;
    }
}
