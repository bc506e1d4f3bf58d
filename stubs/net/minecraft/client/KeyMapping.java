// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client;

/** A key; the host presses and releases it with m_7249_ (setDown). */
public class KeyMapping {
    private final String name;
    private boolean down;

    public KeyMapping(String name) {
        this.name = name;
    }

    /** isDown */
    public boolean m_90857_() {
        return down;
    }

    /** setDown */
    public void m_7249_(boolean down) {
        this.down = down;
    }

    @Override
    public String toString() {
        return name;
    }
}
