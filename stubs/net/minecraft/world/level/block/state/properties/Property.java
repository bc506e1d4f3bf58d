// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/** A named block-state property with a finite set of values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    /** Every value the property may take. */
    public abstract Collection<T> m_6908_();

    @Override
    public String toString() {
        return name;
    }
}
