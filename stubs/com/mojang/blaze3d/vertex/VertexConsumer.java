// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Builds one vertex at a time: position first, then attributes, then m_5752_ (endVertex). */
public interface VertexConsumer {
    /** vertex: the position (x, y, z) transformed by the matrix. */
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    /** color */
    VertexConsumer m_85950_(float red, float green, float blue, float alpha);

    /** uv */
    VertexConsumer m_7421_(float u, float v);

    /** overlayCoords */
    VertexConsumer m_86008_(int overlay);

    /** uv2 (packed light) */
    VertexConsumer m_85969_(int packedLight);

    /** normal */
    VertexConsumer m_5601_(float x, float y, float z);

    /** endVertex */
    void m_5752_();
}
