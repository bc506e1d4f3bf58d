// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.renderer;

/** A shader program, known by name only (no GL). */
public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
