// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package com.mojang.blaze3d.vertex;

/** A named vertex layout; only its identity matters here. */
public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Mode {
        TRIANGLE_FAN,
        QUADS
    }
}
