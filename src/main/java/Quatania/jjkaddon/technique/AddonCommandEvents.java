/*
 * Hooks SetAddonTechniqueCommand into Forge command registration, passing it the dispatcher from
 * each RegisterCommandsEvent so the command is present whenever the server builds its commands.
 */
package Quatania.jjkaddon.technique;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AddonCommandEvents {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        SetAddonTechniqueCommand.register(event.getDispatcher());
    }
}
