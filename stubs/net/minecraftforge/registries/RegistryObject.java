// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** A reference to a registry entry by id; bound when its registry event has run. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;
    private Holder<T> holder;

    RegistryObject(ResourceLocation name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    void bind(Object value) {
        this.value = (T) value;
        this.holder = null;
    }

    @Override
    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() {
        return name;
    }

    public boolean isPresent() {
        return value != null;
    }

    public Optional<Holder<T>> getHolder() {
        if (value == null) {
            return Optional.empty();
        }
        if (holder == null) {
            holder = Holder.m_205709_(value);
        }
        return Optional.of(holder);
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
