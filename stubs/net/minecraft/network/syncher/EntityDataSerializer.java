// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network.syncher;

/**
 * How a synched value goes over the wire. The stand-in keeps synched values in memory only, so a serializer
 * may be written as new EntityDataSerializer<>() {}; it makes the accessors.
 */
public interface EntityDataSerializer<T> {
    /** createAccessor */
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id);
    }
}
