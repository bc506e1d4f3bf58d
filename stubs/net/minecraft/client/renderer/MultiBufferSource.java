// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** Hands out one vertex consumer per render type. */
public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /**
     * The recording implementation: {@code pending} holds, per render type, the vertices not yet
     * drawn; m_109912_ (endBatch) moves a type's vertices into {@code drawn}.
     */
    class BufferSource implements MultiBufferSource {
        /** One drawn batch. */
        public record Batch(RenderType type, List<BufferBuilder.Vertex> vertices) {}

        public final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        public final List<Batch> drawn = new ArrayList<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return pending.computeIfAbsent(type, t -> new BufferBuilder());
        }

        /** endBatch */
        public void m_109912_(RenderType type) {
            BufferBuilder builder = pending.remove(type);
            if (builder != null && !builder.vertices.isEmpty()) {
                drawn.add(new Batch(type, List.copyOf(builder.vertices)));
            }
        }

        /** Host helper: ends every pending batch. */
        public void endAll() {
            for (RenderType type : new ArrayList<>(pending.keySet())) {
                m_109912_(type);
            }
        }
    }
}
