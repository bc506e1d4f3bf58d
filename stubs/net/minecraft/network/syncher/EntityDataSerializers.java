// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

/** Serializers of plain values. */
public final class EntityDataSerializers {
    private EntityDataSerializers() {
    }

    /** BYTE */
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {
        @Override
        public void m_6856_(FriendlyByteBuf buf, Byte value) {
            buf.writeByte(value);
        }

        @Override
        public Byte m_6709_(FriendlyByteBuf buf) {
            return buf.readByte();
        }
    };

    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
        @Override
        public void m_6856_(FriendlyByteBuf buf, Integer value) {
            buf.m_130130_(value);
        }

        @Override
        public Integer m_6709_(FriendlyByteBuf buf) {
            return buf.m_130242_();
        }
    };

    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {
        @Override
        public void m_6856_(FriendlyByteBuf buf, Float value) {
            buf.writeFloat(value);
        }

        @Override
        public Float m_6709_(FriendlyByteBuf buf) {
            return buf.readFloat();
        }
    };

    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
        @Override
        public void m_6856_(FriendlyByteBuf buf, Boolean value) {
            buf.writeBoolean(value);
        }

        @Override
        public Boolean m_6709_(FriendlyByteBuf buf) {
            return buf.readBoolean();
        }
    };
}
