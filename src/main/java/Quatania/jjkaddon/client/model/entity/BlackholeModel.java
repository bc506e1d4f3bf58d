/*
 * Builds and draws the mesh for a BlackHoleEntity and animates it from the entity's age. The mesh
 * is one part, Blackhole, which is tilted about z and holds three groups of heavily inflated
 * cubes. createBodyLayer yields the layer definition, and its baked root is what the constructor
 * receives; the constructor keeps that root and looks up the Blackhole child from it. Each frame
 * m_6973_ resets Blackhole and applies BlackholeAnimation at the entity's age in milliseconds.
 * m_7695_ then draws Blackhole and its children with the caller's pose stack, light, overlay and
 * colour. Drawing uses whatever pose the part holds at that moment, so the animated pose shows
 * only when m_6973_ runs first.
 */
package Quatania.jjkaddon.client.model.entity;

import Quatania.jjkaddon.client.animation.BlackholeAnimation;
import Quatania.jjkaddon.entity.projectile.BlackHoleEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

/**
 * HierarchicalModel is the base class here, and m_142109_ hands it the part tree. The keyframe
 * call at m_6973_ is passed this model.
 */
public class BlackholeModel extends HierarchicalModel<BlackHoleEntity> {

    /**
     * Key for this mesh: namespace exampledevsjjkaddon, path blackhole, layer main. The same key
     * must pair createBodyLayer with the root later passed to the constructor, or the constructor
     * gets a different tree.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(
                    new ResourceLocation("exampledevsjjkaddon", "blackhole"),
                    "main"
            );

    /**
     * Kept only so m_142109_ can return the whole tree it came from.
     */
    private final ModelPart root;
    /**
     * The one part that is both animated and drawn. Its children cube_r1 to cube_r3 move and
     * render with it.
     */
    public final ModelPart Blackhole;

    public BlackholeModel(ModelPart root) {
        this.root = root;
        // The name must match the one given to the part in createBodyLayer, letter for letter and
        // including case.
        this.Blackhole = root.m_171324_("Blackhole");
    }

    /**
     * Returns the same root the constructor received. Any code working from the model's root
     * therefore sees the tree that contains Blackhole.
     */
    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    /**
     * Builds the tree root → Blackhole → cube_r1, cube_r2, cube_r3. The parent's pose is applied
     * before each child's own pose.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.m_171576_();

        // Blackhole has no cubes of its own and sits at the origin, turned -0.2618 rad (-15°)
        // about z. Each child inherits that tilt and adds its own rotation on top.
        PartDefinition Blackhole = partDefinition.m_171599_(
                "Blackhole",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2618F)
        );

        // cube_r1 adds +0.2618 about z, which cancels the parent's -0.2618, so these cubes sit
        // untilted; only the offset (1.1876, -1.6588, -2) is turned by the parent. Each
        // deformation grows a cube by its amount on every side. A 2-wide column with 14 is
        // therefore drawn 2 + 2·14 = 30 wide, and the 16-unit centre cube with 8 is drawn 32 per
        // side. The 2 by -21 by 2 columns form a rough ring spanning x -18 to 17 and z -16 to 20,
        // and four 10-unit slabs close it at z 18, z -16, x 15 and x -18. Inside the ring, pairs
        // of 3×8×8 and 4×14×14 blocks flank the centre cube along x.
        Blackhole.m_171599_(
                "cube_r1",
                CubeListBuilder.m_171558_()
                        .m_171514_(56, 47).m_171488_(-7.0F, 11.0F, -16.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-9.0F, 11.0F, -16.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-10.0F, 11.0F, -15.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-11.0F, 11.0F, -14.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-12.0F, 11.0F, -13.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-13.0F, 11.0F, -12.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-14.0F, 11.0F, -11.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-15.0F, 11.0F, -10.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-17.0F, 11.0F, -8.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-16.0F, 11.0F, -9.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-18.0F, 11.0F, -5.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-18.0F, 11.0F, -7.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-18.0F, 11.0F, -7.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(15.0F, 11.0F, -7.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-9.0F, 11.0F, 18.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-7.0F, 11.0F, 18.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(5.0F, 11.0F, 18.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(6.0F, 11.0F, 18.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(7.0F, 11.0F, 17.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(8.0F, 11.0F, 16.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(9.0F, 11.0F, 15.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(10.0F, 11.0F, 14.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(11.0F, 11.0F, 13.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(12.0F, 11.0F, 12.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(13.0F, 11.0F, 11.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(14.0F, 11.0F, 10.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(15.0F, 11.0F, 9.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(15.0F, 11.0F, 7.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(15.0F, 11.0F, -5.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(14.0F, 11.0F, -8.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-18.0F, 11.0F, 7.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-18.0F, 11.0F, 9.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-17.0F, 11.0F, 10.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-16.0F, 11.0F, 11.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-15.0F, 11.0F, 12.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-14.0F, 11.0F, 13.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-13.0F, 11.0F, 14.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-12.0F, 11.0F, 15.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-11.0F, 11.0F, 16.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-10.0F, 11.0F, 17.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(14.0F, 11.0F, -9.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(13.0F, 11.0F, -10.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(12.0F, 11.0F, -11.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(11.0F, 11.0F, -12.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(10.0F, 11.0F, -13.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(9.0F, 11.0F, -14.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(8.0F, 11.0F, -15.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(7.0F, 11.0F, -16.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(5.0F, 11.0F, -16.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(56, 47).m_171488_(-18.0F, 11.0F, -5.0F, 2.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(12, 48).m_171488_(-5.0F, 11.0F, 18.0F, 10.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(12, 48).m_171488_(-5.0F, 11.0F, -16.0F, 10.0F, -21.0F, 2.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(12, 40).m_171488_(15.0F, 11.0F, -3.0F, 2.0F, -21.0F, 10.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(12, 40).m_171488_(-18.0F, 11.0F, -3.0F, 2.0F, -21.0F, 10.0F,
                                new CubeDeformation(14.0F))
                        .m_171514_(21, 8).m_171488_(-15.0F, -3.0F, -2.0F, 3.0F, 8.0F, 8.0F,
                                new CubeDeformation(8.0F))
                        .m_171514_(21, 8).m_171488_(11.0F, -3.0F, -2.0F, 3.0F, 8.0F, 8.0F,
                                new CubeDeformation(8.0F))
                        .m_171514_(14, 2).m_171488_(-12.0F, -6.0F, -5.0F, 4.0F, 14.0F, 14.0F,
                                new CubeDeformation(8.0F))
                        .m_171514_(14, 2).m_171488_(8.0F, -6.0F, -5.0F, 4.0F, 14.0F, 14.0F,
                                new CubeDeformation(8.0F))
                        .m_171514_(0, 0).m_171488_(-8.0F, -7.0F, -6.0F, 16.0F, 16.0F, 16.0F,
                                new CubeDeformation(8.0F)),
                PartPose.m_171423_(1.1876F, -1.6588F, -2.0F, 0.0F, 0.0F, 0.2618F)
        );

        // Same offset as cube_r1, but with 1.8326 about z. Added to the parent's -0.2618 this
        // gives 1.5708, a quarter turn. The 3×8×8 and 4×14×14 pairs laid along local x therefore
        // run vertically instead.
        Blackhole.m_171599_(
                "cube_r2",
                CubeListBuilder.m_171558_()
                        .m_171514_(21, 8).m_171488_(13.0F, -4.0F, -2.0F, 3.0F, 8.0F, 8.0F,
                                new CubeDeformation(8.0F))
                        .m_171514_(21, 8).m_171488_(-14.0F, -4.0F, -2.0F, 3.0F, 8.0F, 8.0F,
                                new CubeDeformation(8.0F))
                        .m_171514_(14, 2).m_171488_(9.0F, -7.0F, -5.0F, 4.0F, 14.0F, 14.0F,
                                new CubeDeformation(8.0F))
                        .m_171514_(14, 2).m_171488_(-11.0F, -7.0F, -5.0F, 4.0F, 14.0F, 14.0F,
                                new CubeDeformation(8.0F)),
                PartPose.m_171423_(1.1876F, -1.6588F, -2.0F, 0.0F, 0.0F, 1.8326F)
        );

        // The +0.2618 about z again cancels the parent's tilt, leaving the -1.5708 quarter turn
        // about y, so pairs laid along local x run along z. Together with cube_r1 and cube_r2,
        // this puts a pair of blocks along each of the three axes around the centre cube.
        Blackhole.m_171599_(
                "cube_r3",
                CubeListBuilder.m_171558_()
                        .m_171514_(21, 8).m_171488_(-13.0F, -3.0F, -4.0F, 3.0F, 8.0F, 8.0F,
                                new CubeDeformation(8.0F))
                        .m_171514_(21, 8).m_171488_(14.0F, -3.0F, -4.0F, 3.0F, 8.0F, 8.0F,
                                new CubeDeformation(8.0F))
                        .m_171514_(14, 2).m_171488_(10.0F, -6.0F, -7.0F, 4.0F, 14.0F, 14.0F,
                                new CubeDeformation(8.0F))
                        .m_171514_(14, 2).m_171488_(-10.0F, -6.0F, -7.0F, 4.0F, 14.0F, 14.0F,
                                new CubeDeformation(8.0F)),
                PartPose.m_171423_(1.1876F, -1.6588F, -2.0F, 0.0F, -1.5708F, 0.2618F)
        );

        // The texture offsets used above, such as (56, 47) and (12, 40), are read against this 64
        // by 64 sheet.
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    /**
     * Only ageInTicks shapes the pose; the entity, limb and head arguments play no part. Two black
     * holes of the same age are therefore posed identically.
     */
    @Override
    public void m_6973_(BlackHoleEntity entity,
                        float limbSwing,
                        float limbSwingAmount,
                        float ageInTicks,
                        float netHeadYaw,
                        float headPitch) {

        // The keyframe call adds to the current pose, so the part is reset first; it takes
        // milliseconds, so ageInTicks is given times 50 (one tick is 50 ms). With speed 1.0 the
        // animation plays at its authored pace. The scratch vector is created fresh on each call.
        this.Blackhole.m_233569_();
        // The age is converted to whole milliseconds by truncation: ageInTicks 12.5 gives 625 ms,
        // and 0.99 gives 49.5, cast to 49.
        KeyframeAnimations.m_232319_(
                this,
                BlackholeAnimation.animation,
                (long) (ageInTicks * 50),
                1.0F,
                new Vector3f()
        );
    }

    /**
     * The four colour floats are passed on unchanged, so any tint comes from the caller.
     */
    @Override
    public void m_7695_(PoseStack poseStack,
                        VertexConsumer vertexConsumer,
                        int packedLight,
                        int packedOverlay,
                        float red, float green, float blue, float alpha) {

        // Drawing Blackhole also draws cube_r1 to cube_r3 beneath it, each with its pose layered
        // on Blackhole's. The root itself is never drawn, but Blackhole is its only child, so
        // nothing is skipped.
        Blackhole.m_104306_(
                poseStack,
                vertexConsumer,
                packedLight,
                packedOverlay,
                red, green, blue, alpha
        );
    }
}
