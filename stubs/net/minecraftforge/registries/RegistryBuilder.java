// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

/** Describes a new registry for NewRegistryEvent; here only its name. */
public class RegistryBuilder<T> {
    private ResourceLocation name;

    public RegistryBuilder() {
    }

    public RegistryBuilder<T> setName(ResourceLocation name) {
        this.name = name;
        return this;
    }

    IForgeRegistry<T> create() {
        if (name == null) {
            throw new IllegalStateException("RegistryBuilder has no name");
        }
        return ForgeRegistry.create(name);
    }
}
