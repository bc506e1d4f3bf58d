/*
 * Turns each attack-key press into a PerfectClickC2SPacket built with no arguments, but only for a
 * local player whose sorcerer capability shows THEZONE toggled on.
 */
package Quatania.jjkaddon.client;

import Quatania.jjkaddon.network.AddonPacketHandler;
import Quatania.jjkaddon.network.packet.PerfectClickC2SPacket;
import Quatania.jjkaddon.registry.AddonAbilities;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class PerfectClickInputHandler {

    @SubscribeEvent
    public static void onClick(InputEvent.InteractionKeyMappingTriggered event) {
        // Use and pick-block triggers also arrive through this event, so anything that is not an
        // attack returns early.
        if (!event.isAttack()) return;

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        Optional<ISorcererData> capOpt = player.getCapability(SorcererDataHandler.INSTANCE).resolve();
        // A player without the capability sends nothing, as does one where THEZONE is not toggled.
        if (capOpt.isEmpty()) return;
        if (!capOpt.get().hasToggled(AddonAbilities.THEZONE.get())) return;

        // The event is not canceled, so the normal attack still proceeds alongside the packet.
        AddonPacketHandler.CHANNEL.sendToServer(new PerfectClickC2SPacket());
    }
}
