// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

/** The loading context of the mod being constructed; gives the mod its own event bus. */
public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Stand-in helper for ModLoader: the context get() answers while a mod is constructed. */
    public static void setCurrent(FMLJavaModLoadingContext context) {
        current = context;
    }
}
