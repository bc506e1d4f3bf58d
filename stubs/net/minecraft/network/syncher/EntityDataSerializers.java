// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network.syncher;

/** Serializers of plain values; the stand-in keeps synched values in memory, so they only make accessors. */
public final class EntityDataSerializers {
    private EntityDataSerializers() {
    }

    /** BYTE */
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {
    };

    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
    };

    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {
    };

    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
    };
}
