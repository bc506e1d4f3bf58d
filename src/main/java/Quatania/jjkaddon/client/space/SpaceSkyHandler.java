/*
 * Darkens the fog colour as the local player climbs, and turns clouds off once the climb is
 * complete. getSpaceProgress maps the value of player.m_20186_() to a ratio from 0 to 1. The fog
 * handler, the tick handler and SpaceSkyRenderer all use that same ratio. The tick handler saves
 * the current cloud setting in previousCloudStatus before switching clouds off, and puts it back
 * when progress drops below 1.
 */
package Quatania.jjkaddon.client.space;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SpaceSkyHandler {

    private static final double SPACE_START = 100;
    private static final double SPACE_FULL = 500;

    /**
     * Holds the cloud setting to restore. Null means this class switched nothing off, so a player
     * who already had clouds off is left untouched on the way down.
     */
    private static CloudStatus previousCloudStatus = null;

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        var mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        double progress = getSpaceProgress(player.m_20186_());
        if (progress <= 0) return;

        // Each fog channel is scaled linearly. For example, y 300 gives (300 - 100) / 400 = 0.5,
        // which halves every channel; from 500 upward the multiplier is 0 and the fog is black.
        float darken = (float) (1.0 - progress);

        event.setRed(event.getRed() * darken);
        event.setGreen(event.getGreen() * darken);
        event.setBlue(event.getBlue() * darken);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase keeps the cloud check to once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        boolean inSpace = getSpaceProgress(player.m_20186_()) >= 1.0;
        CloudStatus current = mc.f_91066_.m_232050_().m_231551_();

        if (inSpace && current != CloudStatus.OFF) {
            previousCloudStatus = current;
            mc.f_91066_.m_232050_().m_231514_(CloudStatus.OFF);
        } else if (!inSpace && previousCloudStatus != null) {
            mc.f_91066_.m_232050_().m_231514_(previousCloudStatus);
            previousCloudStatus = null;
        }
    }

    public static double getSpaceProgress(double y) {
        if (y <= SPACE_START) return 0.0;
        if (y >= SPACE_FULL) return 1.0;
        return (y - SPACE_START) / (SPACE_FULL - SPACE_START);
    }
}
