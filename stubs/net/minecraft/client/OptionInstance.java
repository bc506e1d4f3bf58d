// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client;

/** One option value. */
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T initial) {
        this.value = initial;
    }

    /** get */
    public T m_231551_() {
        return value;
    }

    /** set */
    public void m_231514_(T value) {
        this.value = value;
    }
}
