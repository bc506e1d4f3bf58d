// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.Event;

/** MOD bus: posted before the registry events, so mods create their own registries. */
public class NewRegistryEvent extends Event {
    public NewRegistryEvent() {
    }

    public <V> Supplier<IForgeRegistry<V>> create(RegistryBuilder<V> builder) {
        IForgeRegistry<V> registry = builder.create();
        return () -> registry;
    }
}
