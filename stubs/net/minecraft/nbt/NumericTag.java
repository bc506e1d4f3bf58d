// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.nbt;

/** A numeric NBT value of type 1 byte, 3 int, 4 long, 5 float or 6 double, readable as any number type. */
public final class NumericTag implements Tag {
    private static final String SUFFIXES = "?b?\0Lfd";
    private final byte type;
    private final Number data;

    public NumericTag(byte type, Number data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public byte m_7060_() {
        return type;
    }

    /** getAsLong */
    public long m_7046_() {
        return data.longValue();
    }

    /** getAsInt */
    public int m_7047_() {
        return data.intValue();
    }

    /** getAsByte */
    public byte m_7063_() {
        return data.byteValue();
    }

    /** getAsDouble */
    public double m_7061_() {
        return data.doubleValue();
    }

    /** getAsFloat */
    public float m_7057_() {
        return data.floatValue();
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    @Override
    public String toString() {
        return type == 3 ? data.toString() : data.toString() + SUFFIXES.charAt(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.type == type && n.data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
