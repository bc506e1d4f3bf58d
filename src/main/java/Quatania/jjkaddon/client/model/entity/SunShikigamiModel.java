/*
 * Builds the sun shikigami's mesh as a single part made of small cubes and draws it with no
 * animation.
 */
package Quatania.jjkaddon.client.model.entity;

import Quatania.jjkaddon.entity.summons.SunEntity;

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

import org.jetbrains.annotations.NotNull;

/**
 * Model for the sun shikigami: seven cubes as a cross around a centre cube, like ReserveBallModel.
 * SunRenderer scales it by 8, so its 6 units (plus inflation) come to the sun's 3 blocks, resting on
 * the feet pivot at y 24.
 */
public class SunShikigamiModel extends EntityModel<SunEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("foyboysjjkaddon", "sun_shikigami"), "main");

    /**
     * The one part holding all seven cubes, found by the name createBodyLayer gives it.
     */
    private final ModelPart ball;

    public SunShikigamiModel(ModelPart root) {
        this.ball = root.m_171324_("ball");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Each cube is 2 units on a side. The centre spans x and z -1 to 1 and y -4 to -2, and the
        // other six sit one cube away along plus and minus x, z and y, so the whole runs from -3
        // to 3 across and from y -6 to 0. Each cube is grown by 0.5 per side, so neighbours
        // overlap by one unit.
        partdefinition.m_171599_("ball",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-1.0F, -4.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.5F))
                        .m_171514_(8, 0).m_171488_(1.0F, -4.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.5F))
                        .m_171514_(0, 4).m_171488_(-3.0F, -4.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.5F))
                        .m_171514_(8, 4).m_171488_(-1.0F, -4.0F, 1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.5F))
                        .m_171514_(0, 8).m_171488_(-1.0F, -4.0F, -3.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.5F))
                        .m_171514_(0, 12).m_171488_(-1.0F, -6.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.5F))
                        .m_171514_(8, 8).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.5F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The 16 by 16 sheet holds seven 8 by 4 areas, one for each 2-unit cube, in two columns,
        // with the area at 8, 12 left unused.
        return LayerDefinition.m_171565_(meshdefinition, 16, 16);
    }

    /**
     * Left empty, so the sun is drawn the same way on every frame.
     */
    @Override
    public void m_6973_(@NotNull SunEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        ball.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
