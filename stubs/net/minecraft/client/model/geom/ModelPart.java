// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A baked model part: a pose, cubes, and named children. Rendering applies the pose, emits the
 * cubes (24 vertices each: 6 faces of 4, positions in blocks = model units / 16), then renders
 * the children.
 */
public final class ModelPart {
    /** x, y, z offset (model units) */
    public float f_104200_, f_104201_, f_104202_;
    /** xRot, yRot, zRot (radians) */
    public float f_104203_, f_104204_, f_104205_;
    /** visible */
    public boolean f_104207_ = true;

    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = Collections.unmodifiableMap(new LinkedHashMap<>(children));
    }

    /** setInitialPose: also loads it. */
    public void m_233560_(PartPose pose) {
        this.initialPose = pose;
        loadPose(pose);
    }

    /** resetPose */
    public void m_233569_() {
        loadPose(initialPose);
    }

    private void loadPose(PartPose pose) {
        f_104200_ = pose.x;
        f_104201_ = pose.y;
        f_104202_ = pose.z;
        f_104203_ = pose.xRot;
        f_104204_ = pose.yRot;
        f_104205_ = pose.zRot;
    }

    /** copyFrom: takes the other part's offset and rotation. */
    public void m_104315_(ModelPart other) {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    /** getChild: throws NoSuchElementException for an unknown name. */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** hasChild */
    public boolean m_233558_(String name) {
        return children.containsKey(name);
    }

    /** getAllParts: this part, then its descendants depth-first. */
    public Stream<ModelPart> m_233562_() {
        List<ModelPart> all = new ArrayList<>();
        collect(all);
        return all.stream();
    }

    private void collect(List<ModelPart> into) {
        into.add(this);
        for (ModelPart child : children.values()) {
            child.collect(into);
        }
    }

    /** render */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        PoseStack.Pose pose = poseStack.m_85850_();
        for (Cube cube : cubes) {
            cube.emit(pose, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    /** A box with six textured faces. */
    public static final class Cube {
        private final float[][] faces; // per face: 4 × (x, y, z, u, v) followed by the normal

        public Cube(float texU, float texV, float minX, float minY, float minZ, float width, float height, float depth,
                    float growX, float growY, float growZ, float texWidth, float texHeight) {
            float x0 = minX - growX, y0 = minY - growY, z0 = minZ - growZ;
            float x1 = minX + width + growX, y1 = minY + height + growY, z1 = minZ + depth + growZ;
            float w = width, h = height, d = depth, u = texU, v = texV;
            faces = new float[][]{
                    // -y face, texture (u+d, v)..(u+d+w, v+d)
                    face(texWidth, texHeight, u + d, v, u + d + w, v + d, 0, -1, 0,
                            x1, y0, z1, x0, y0, z1, x0, y0, z0, x1, y0, z0),
                    // +y face, texture (u+d+w, v)..(u+d+2w, v+d)
                    face(texWidth, texHeight, u + d + w, v, u + d + w + w, v + d, 0, 1, 0,
                            x1, y1, z0, x0, y1, z0, x0, y1, z1, x1, y1, z1),
                    // -x face, texture (u, v+d)..(u+d, v+d+h)
                    face(texWidth, texHeight, u, v + d, u + d, v + d + h, -1, 0, 0,
                            x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0),
                    // -z face, texture (u+d, v+d)..(u+d+w, v+d+h)
                    face(texWidth, texHeight, u + d, v + d, u + d + w, v + d + h, 0, 0, -1,
                            x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0),
                    // +x face, texture (u+d+w, v+d)..(u+2d+w, v+d+h)
                    face(texWidth, texHeight, u + d + w, v + d, u + d + w + d, v + d + h, 1, 0, 0,
                            x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1),
                    // +z face, texture (u+2d+w, v+d)..(u+2d+2w, v+d+h)
                    face(texWidth, texHeight, u + d + w + d, v + d, u + d + w + d + w, v + d + h, 0, 0, 1,
                            x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1),
            };
        }

        /** Four corners in order; uv runs (u1,v0), (u0,v0), (u0,v1), (u1,v1) over them. */
        private static float[] face(float texW, float texH, float u0, float v0, float u1, float v1,
                                    float nx, float ny, float nz, float... corners) {
            float[] uvs = {u1, v0, u0, v0, u0, v1, u1, v1};
            float[] out = new float[4 * 5 + 3];
            for (int i = 0; i < 4; i++) {
                out[i * 5] = corners[i * 3];
                out[i * 5 + 1] = corners[i * 3 + 1];
                out[i * 5 + 2] = corners[i * 3 + 2];
                out[i * 5 + 3] = uvs[i * 2] / texW;
                out[i * 5 + 4] = uvs[i * 2 + 1] / texH;
            }
            out[20] = nx;
            out[21] = ny;
            out[22] = nz;
            return out;
        }

        void emit(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                  float red, float green, float blue, float alpha) {
            Matrix4f matrix = pose.m_252922_();
            Matrix3f normalMatrix = pose.m_252943_();
            for (float[] f : faces) {
                Vector3f normal = normalMatrix.transform(new Vector3f(f[20], f[21], f[22]));
                if (normal.lengthSquared() > 0.0F) {
                    normal.normalize();
                }
                for (int i = 0; i < 4; i++) {
                    consumer.m_252986_(matrix, f[i * 5] / 16.0F, f[i * 5 + 1] / 16.0F, f[i * 5 + 2] / 16.0F)
                            .m_85950_(red, green, blue, alpha)
                            .m_7421_(f[i * 5 + 3], f[i * 5 + 4])
                            .m_86008_(overlay)
                            .m_85969_(light)
                            .m_5601_(normal.x(), normal.y(), normal.z())
                            .m_5752_();
                }
            }
        }
    }
}
