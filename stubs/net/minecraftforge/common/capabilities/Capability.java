// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.common.capabilities;

import java.util.function.Function;

/** A named kind of attached data; the factory builds the instance for a holder, or null when it does not apply. */
public class Capability<T> {
    private final String name;
    private final Function<Object, T> factory;

    public Capability(String name, Function<Object, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public String getName() {
        return name;
    }

    public T create(Object holder) {
        return factory.apply(holder);
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
