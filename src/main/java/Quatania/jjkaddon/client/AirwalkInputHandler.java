/*
 * Polls the jump key on every client tick and keeps the previous reading in a static flag, so only
 * a press edge can send the packet.
 */
package Quatania.jjkaddon.client;

import Quatania.jjkaddon.network.AddonPacketHandler;
import Quatania.jjkaddon.network.packet.AirwalkC2SPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sends the airwalk C2S packet when the jump key is newly pressed while the
 * player is sneaking and not on the ground.
 */
@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class AirwalkInputHandler {

    private static boolean wasJumpKeyDown = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Resetting to false means a key already held when the player appears counts as a fresh
        // press.
        if (player == null) { wasJumpKeyDown = false; return; }

        boolean isJumpKeyDown = mc.f_91066_.f_92089_.m_90857_();

        // ClientTickEvent has no phase filter here, so this runs at both tick start and end; the
        // second pass sees the updated flag and sends nothing.
        if (isJumpKeyDown && !wasJumpKeyDown) {
            if (player.m_6144_() && !player.m_20096_()) {
                AddonPacketHandler.CHANNEL.sendToServer(new AirwalkC2SPacket());
            }
        }

        wasJumpKeyDown = isJumpKeyDown;
    }
}
