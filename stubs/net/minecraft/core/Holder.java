// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.core;

/** A reference to a (registered) value. */
public interface Holder<T> {
    /** direct: a holder of the value itself. */
    static <T> Holder<T> m_205709_(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public String toString() {
            return "Holder{" + value + "}";
        }
    }
}
