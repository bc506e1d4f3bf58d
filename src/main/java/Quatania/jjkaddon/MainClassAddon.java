/*
 * Mod entry point. When the mod is constructed, the constructor gets the mod event bus from the
 * loading context and attaches the entity, sound, block and item deferred registers to it. It then
 * runs the ability setup and the packet-handler setup, which take no bus.
 */
package Quatania.jjkaddon;

import Quatania.jjkaddon.network.AddonPacketHandler;
import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonBlocks;
import Quatania.jjkaddon.registry.AddonEntities;
import Quatania.jjkaddon.registry.AddonItems;
import Quatania.jjkaddon.registry.AddonSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("foyboysjjkaddon")
public class MainClassAddon {

    public static final String MOD_ID = "foyboysjjkaddon";
    

    public MainClassAddon() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register deferred registries
        AddonEntities.ENTITIES.register(modEventBus);
        AddonSounds.SOUNDS.register(modEventBus);
        AddonBlocks.BLOCKS.register(modEventBus);
        AddonItems.ITEMS.register(modEventBus);
        AddonAbilities.register();

        AddonPacketHandler.register();
    }
}
