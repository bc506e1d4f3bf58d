/*
 * Filters every client-side living jump down to the local player's own jump and sends a leap
 * packet built with no arguments.
 */
package Quatania.jjkaddon.client;

import Quatania.jjkaddon.network.AddonPacketHandler;
import Quatania.jjkaddon.network.packet.LeapJumpC2SPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sends the leap C2S packet when the local player jumps while crouching.
 */
@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class LeapInputHandler {

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Jump events also arrive for other entities the client simulates, so anything that is not
        // the exact local player instance is ignored.
        if (!(event.getEntity() instanceof LocalPlayer player) || player != mc.f_91074_) {
            return;
        }
        if (!player.m_6144_()) {
            return;
        }

        AddonPacketHandler.CHANNEL.sendToServer(new LeapJumpC2SPacket());
    }
}
