/*
 * Each client tick, evaluates a condition on mc.f_91074_ and sends an argument-free
 * SlowFallC2SPacket to the server only when the result differs from the previous tick's.
 */
package Quatania.jjkaddon.client;

import Quatania.jjkaddon.network.AddonPacketHandler;
import Quatania.jjkaddon.network.packet.SlowFallC2SPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SlowFallInputHandler {
    private static boolean wasActive = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Resetting to false means that a later f_91074_ which is already active on its first tick
        // counts as a change and sends a packet.
        if (mc.f_91074_ == null) { wasActive = false; return; }

        boolean isActive = mc.f_91074_.m_6047_()
                && !mc.f_91074_.m_20096_()
                && mc.f_91074_.m_20184_().f_82480_ < 0.0;

        // The packet carries no value, so only the fact of a transition is sent, never whether
        // isActive became true or false.
        if (isActive != wasActive) {
            AddonPacketHandler.CHANNEL.sendToServer(new SlowFallC2SPacket());
            wasActive = isActive;
        }
    }
}
