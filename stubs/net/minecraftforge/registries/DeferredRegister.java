// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Queues named suppliers for one registry; once attached to a mod bus, the registry's RegisterEvent
 * calls them in declaration order, registers each value as modid:name and binds the RegistryObjects.
 */
public class DeferredRegister<T> {
    private final ResourceLocation registryName;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private Supplier<RegistryBuilder<T>> registryFactory;
    private IForgeRegistry<T> registry;
    private boolean seenRegisterEvent;
    private boolean registeredEventBus;

    private DeferredRegister(ResourceLocation registryName, String modid) {
        this.registryName = registryName;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        DeferredRegister<B> register = new DeferredRegister<>(registry.getRegistryName(), modid);
        register.registry = registry;
        return register;
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid) {
        return new DeferredRegister<>(registryName, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        Objects.requireNonNull(name);
        Objects.requireNonNull(sup);
        ResourceLocation key = new ResourceLocation(modid, name);
        for (RegistryObject<? extends T> existing : entries.keySet()) {
            if (existing.getId().equals(key)) {
                throw new IllegalArgumentException("Duplicate registration " + name);
            }
        }
        RegistryObject<I> ret = new RegistryObject<>(key);
        entries.put(ret, sup);
        return ret;
    }

    /** The registry is created under this register's name when NewRegistryEvent is posted. */
    public Supplier<IForgeRegistry<T>> makeRegistry(Supplier<RegistryBuilder<T>> sup) {
        if (registryFactory != null) {
            throw new IllegalStateException("Cannot create a registry twice: " + registryName);
        }
        if (registry != null) {
            throw new IllegalStateException("Cannot create a registry that already exists: " + registryName);
        }
        registryFactory = sup;
        return () -> registry;
    }

    public void register(IEventBus bus) {
        if (registeredEventBus) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        registeredEventBus = true;
        bus.register(new Listener());
    }

    private void createRegistry(NewRegistryEvent event) {
        if (registryFactory != null) {
            registry = event.create(registryFactory.get().setName(registryName)).get();
        } else if (registry == null) {
            // In this stub, a register made by name with no makeRegistry creates a registry under
            // that name if none exists yet; Forge creates no registry for such a register and only
            // fills one that the game or another mod makes.
            registry = ForgeRegistry.getOrCreate(registryName);
        }
    }

    private void addEntries(RegisterEvent event) {
        IForgeRegistry<T> target = event.getForgeRegistry();
        if (!target.getRegistryName().equals(registryName)) {
            return;
        }
        seenRegisterEvent = true;
        registry = target;
        for (Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>> e : entries.entrySet()) {
            RegistryObject<? extends T> ro = e.getKey();
            T value = Objects.requireNonNull(e.getValue().get(), () -> "Supplier for " + ro.getId() + " returned null");
            target.register(ro.getId(), value);
            ro.bind(value);
        }
    }

    /** The listener this register puts on its mod bus. */
    private final class Listener {
        @SubscribeEvent
        public void onNewRegistry(NewRegistryEvent event) {
            createRegistry(event);
        }

        @SubscribeEvent
        public void onRegister(RegisterEvent event) {
            addEntries(event);
        }
    }
}
