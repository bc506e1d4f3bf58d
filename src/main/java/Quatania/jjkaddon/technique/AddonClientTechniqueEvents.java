/*
 * Copies both technique slots from the replaced local player entity to the new one on the client,
 * so client-side reads of AddonTechniqueData keep working until the server's sync arrives.
 */
package Quatania.jjkaddon.technique;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "foyboysjjkaddon",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class AddonClientTechniqueEvents {

    @SubscribeEvent
    public static void onClientPlayerClone(ClientPlayerNetworkEvent.Clone event) {
        AddonCursedTechnique technique = AddonTechniqueData.getTechnique(event.getOldPlayer());
        AddonCursedTechnique extra = AddonTechniqueData.getExtraTechnique(event.getOldPlayer());
        // A null slot on the old entity removes the key on the new one, so empty slots stay empty.
        AddonTechniqueData.setTechnique(event.getNewPlayer(), technique);
        AddonTechniqueData.setExtraTechnique(event.getNewPlayer(), extra);
    }
}
