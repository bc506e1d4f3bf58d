// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

import javax.annotation.Nullable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Wraps a netty ByteBuf; plain reads and writes delegate, the Minecraft ones encode on top. */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public byte readByte() {
        return source.readByte();
    }

    public int readInt() {
        return source.readInt();
    }

    public long readLong() {
        return source.readLong();
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }

    public double readDouble() {
        return source.readDouble();
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeUtf: var-int byte length, then UTF-8 bytes. */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Minecraft throws its EncoderException here, not IllegalArgumentException.
        if (value.length() > 32767) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max 32767)");
        }
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = m_130242_();
        // Minecraft also rejects lengths over 3 × 32767 bytes and strings over 32767 characters
        // with a DecoderException; this checks the length only against the readable bytes.
        if (length < 0 || length > source.readableBytes()) {
            throw new IllegalStateException("Invalid string length " + length + " (readable " + source.readableBytes() + ")");
        }
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits());
        source.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    /** readUUID */
    public UUID m_130259_() {
        return new UUID(source.readLong(), source.readLong());
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        return m_130070_(location.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    /** writeNbt: a type byte (0 for null) then the tag's payload. */
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        if (tag == null) {
            source.writeByte(0);
        } else {
            // Minecraft follows this type byte with an empty root name, and writes NBT keys and
            // strings as a two-byte length plus modified UTF-8, where this writes a var-int length
            // plus UTF-8 through m_130070_.
            source.writeByte(10);
            writePayload(tag);
        }
        return this;
    }

    /** readNbt: null when a null tag was written. */
    @Nullable
    public CompoundTag m_130260_() {
        byte type = source.readByte();
        if (type == 0) {
            return null;
        }
        if (type != 10) {
            throw new IllegalStateException("Expected a compound tag, found type " + type);
        }
        // No size quota or nesting depth limit applies here, unlike Minecraft's reader.
        return (CompoundTag) readPayload(type);
    }

    private void writePayload(Tag tag) {
        switch (tag.m_7060_()) {
            case 1 -> source.writeByte(((NumericTag) tag).m_7063_());
            case 3 -> source.writeInt(((NumericTag) tag).m_7047_());
            case 4 -> source.writeLong(((NumericTag) tag).m_7046_());
            case 5 -> source.writeFloat(((NumericTag) tag).m_7057_());
            case 6 -> source.writeDouble(((NumericTag) tag).m_7061_());
            case 8 -> m_130070_(tag.m_7916_());
            case 9 -> {
                ListTag list = (ListTag) tag;
                source.writeByte(list.isEmpty() ? 0 : list.m_7264_());
                source.writeInt(list.size());
                for (Tag element : list) {
                    writePayload(element);
                }
            }
            case 10 -> {
                CompoundTag compound = (CompoundTag) tag;
                for (String key : compound.m_128431_()) {
                    Tag value = compound.m_128423_(key);
                    source.writeByte(value.m_7060_());
                    m_130070_(key);
                    writePayload(value);
                }
                source.writeByte(0);
            }
            case 11 -> {
                int[] data = ((IntArrayTag) tag).m_128648_();
                source.writeInt(data.length);
                for (int value : data) {
                    source.writeInt(value);
                }
            }
            default -> throw new IllegalArgumentException("Cannot write tag of type " + tag.m_7060_());
        }
    }

    private Tag readPayload(byte type) {
        switch (type) {
            case 1: return new NumericTag(type, source.readByte());
            case 3: return new NumericTag(type, source.readInt());
            case 4: return new NumericTag(type, source.readLong());
            case 5: return new NumericTag(type, source.readFloat());
            case 6: return new NumericTag(type, source.readDouble());
            case 8: return StringTag.m_129297_(m_130277_());
            case 9: {
                byte elementType = source.readByte();
                int size = source.readInt();
                // An empty list comes back with element type 0, whereas Minecraft keeps the type
                // byte it read.
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementType));
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                byte valueType;
                while ((valueType = source.readByte()) != 0) {
                    String key = m_130277_();
                    compound.m_128365_(key, readPayload(valueType));
                }
                return compound;
            }
            case 11: {
                int[] data = new int[source.readInt()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = source.readInt();
                }
                return new IntArrayTag(data);
            }
            // Short, byte array and long array tags (2, 7, 12), which Minecraft reads, fail here.
            default: throw new IllegalStateException("Cannot read tag of type " + type);
        }
    }
}
