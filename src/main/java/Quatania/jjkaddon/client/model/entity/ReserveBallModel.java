/*
 * Defines a ReserveBallEntity model as one part named "ball", built from seven 2×2×2 cubes: a
 * centre cube with one neighbour on each side along x, y and z, each cube inflated by 3.
 * createBodyLayer builds the mesh, and the constructor picks the "ball" part out of the root it is
 * given. Each frame, m_6973_ sets one field of that part from the entity's age, and m_7695_ draws
 * it with the caller's pose, light, overlay and colour.
 */
package Quatania.jjkaddon.client.model.entity;

import Quatania.jjkaddon.entity.projectile.ReserveBallEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class ReserveBallModel extends EntityModel<ReserveBallEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("foyboysjjkaddon", "reserve_ball"), "main");

    private final ModelPart ball;

    public ReserveBallModel(ModelPart root) {
        // The name must match the one given to m_171599_ in createBodyLayer, or the lookup finds
        // no ball part.
        this.ball = root.m_171324_("ball");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Each neighbour is offset by 2 from the centre cube spanning -1..1, so it sits flush
        // against it; e.g. the +x cube spans x 1..3 and the y-axis cubes start at 3 and 7. The
        // inflation of 3 makes neighbouring cubes overlap heavily.
        partdefinition.m_171599_("ball",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-1.0F, 5.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(3.0F))
                        .m_171514_(8, 0).m_171488_(1.0F, 5.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(3.0F))
                        .m_171514_(0, 4).m_171488_(-3.0F, 5.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(3.0F))
                        .m_171514_(8, 4).m_171488_(-1.0F, 5.0F, 1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(3.0F))
                        .m_171514_(0, 8).m_171488_(-1.0F, 5.0F, -3.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(3.0F))
                        .m_171514_(0, 12).m_171488_(-1.0F, 3.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(3.0F))
                        .m_171514_(8, 8).m_171488_(-1.0F, 7.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(3.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 16, 16);
    }

    @Override
    public void m_6973_(ReserveBallEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The value grows linearly at 0.2 per tick with no wrap-around: age 50 gives 10.0 and age
        // 100 gives 20.0. The entity and the other arguments are ignored.
        ball.f_104204_ = ageInTicks * 0.2F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the ball part is drawn, with colour and alpha forwarded unchanged.
        ball.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
