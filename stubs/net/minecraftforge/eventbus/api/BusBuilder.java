// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.eventbus.api;

import net.minecraftforge.eventbus.EventBus;

/** Builds a new, empty event bus. */
public final class BusBuilder {
    private BusBuilder() {
    }

    public static BusBuilder builder() {
        return new BusBuilder();
    }

    public IEventBus build() {
        return new EventBus();
    }
}
