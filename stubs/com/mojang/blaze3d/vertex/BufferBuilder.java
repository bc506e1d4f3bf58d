// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** A VertexConsumer that records every finished vertex in the public list {@code vertices}. */
public class BufferBuilder implements VertexConsumer {
    /** One recorded vertex; colour channels are 0..1, light and overlay packed as given. */
    public record Vertex(float x, float y, float z, float red, float green, float blue, float alpha,
                         float u, float v, int overlay, int light, float normalX, float normalY, float normalZ) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private VertexFormat.Mode mode = VertexFormat.Mode.QUADS;
    private VertexFormat format;
    private boolean pending;
    private float x, y, z;
    private float red = 1.0F, green = 1.0F, blue = 1.0F, alpha = 1.0F;
    private float u, v;
    private int overlay, light;
    private float nx, ny, nz;

    /** begin: starts a new batch, dropping what was recorded before. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        // Minecraft's BufferBuilder throws when begin is called while a batch is still being
        // built; this stub accepts it and drops whatever was recorded.
        this.mode = mode;
        this.format = format;
        this.vertices.clear();
        this.pending = false;
        resetAttributes();
    }

    public VertexFormat.Mode mode() { return mode; }

    public VertexFormat format() { return format; }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f pos = matrix.transform(new Vector4f(x, y, z, 1.0F));
        this.x = pos.x;
        this.y = pos.y;
        this.z = pos.z;
        this.pending = true;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        this.overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int packedLight) {
        this.light = packedLight;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        this.nx = x;
        this.ny = y;
        this.nz = z;
        return this;
    }

    @Override
    public void m_5752_() {
        if (!pending) {
            throw new IllegalStateException("endVertex without a vertex position");
        }
        vertices.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, nx, ny, nz));
        pending = false;
        resetAttributes();
    }

    private void resetAttributes() {
        red = green = blue = alpha = 1.0F;
        u = v = 0.0F;
        overlay = light = 0;
        nx = ny = nz = 0.0F;
    }
}
