// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

/**
 * How a synched value goes over the wire. The stand-in keeps synched values in memory only, so every
 * method has a default: a serializer may be written as new EntityDataSerializer<>() {} and override what it likes.
 */
public interface EntityDataSerializer<T> {
    /** write */
    default void m_6856_(FriendlyByteBuf buf, T value) {
        throw new UnsupportedOperationException("This serializer does not write values");
    }

    /** read */
    default T m_6709_(FriendlyByteBuf buf) {
        throw new UnsupportedOperationException("This serializer does not read values");
    }

    /** copy */
    default T m_7020_(T value) {
        return value;
    }

    /** createAccessor */
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
