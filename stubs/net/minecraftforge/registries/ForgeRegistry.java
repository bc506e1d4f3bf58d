// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** A registry backed by maps, in registration order; also keeps the list of every registry made. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    private ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    /** Makes a new registry; a name can be made only once. */
    static synchronized <V> ForgeRegistry<V> create(ResourceLocation name) {
        if (REGISTRIES.containsKey(name)) {
            throw new IllegalStateException("Registry already exists: " + name);
        }
        ForgeRegistry<V> registry = new ForgeRegistry<>(name);
        REGISTRIES.put(name, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    static synchronized <V> ForgeRegistry<V> getOrCreate(ResourceLocation name) {
        ForgeRegistry<?> existing = REGISTRIES.get(name);
        return existing != null ? (ForgeRegistry<V>) existing : create(name);
    }

    /** Stand-in helper for the loader: every registry, in the order they were made. */
    public static synchronized List<ForgeRegistry<?>> all() {
        return new ArrayList<>(REGISTRIES.values());
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        if (value == null) {
            throw new NullPointerException("Can not register a null value under " + key + " in " + name);
        }
        if (byKey.containsKey(key)) {
            throw new IllegalStateException("Duplicate key " + key + " in registry " + name);
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value for " + key + " is already registered as " + byValue.get(value) + " in " + name);
        }
        byKey.put(key, value);
        byValue.put(value, key);
    }

    @Override
    @Nullable
    public V getValue(ResourceLocation key) {
        // An unknown key gives null in this stub; Forge's registry gives its default value where
        // it has one, such as air for blocks.
        return byKey.get(key);
    }

    @Override
    @Nullable
    public ResourceLocation getKey(V value) {
        // An unregistered value gives null here; Forge gives the registry's default key where one
        // is set.
        return byValue.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byKey.keySet());
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byKey.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
