// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** One shared BufferBuilder; m_85914_ (end) "draws" by recording the batch in {@code draws}. */
public class Tesselator {
    /** One finished batch: its mode, format and vertices. */
    public record Draw(VertexFormat.Mode mode, VertexFormat format, List<BufferBuilder.Vertex> vertices) {}

    private static final Tesselator INSTANCE = new Tesselator();

    public final List<Draw> draws = new ArrayList<>();
    private final BufferBuilder builder = new BufferBuilder();

    /** getInstance */
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    /** getBuilder */
    public BufferBuilder m_85915_() {
        return builder;
    }

    /** end: records what the builder holds, then empties it. */
    public void m_85914_() {
        draws.add(new Draw(builder.mode(), builder.format(), List.copyOf(builder.vertices)));
        builder.vertices.clear();
    }
}
