/*
 * Defines the homing light bolt's mesh and draws it with no animation; HomingLightRenderer turns
 * it and places it along the flight.
 */
package Quatania.jjkaddon.client.model.entity;

import Quatania.jjkaddon.entity.projectile.HomingLightEntity;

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
 * Model for HomingLightEntity: a small light bolt, a core lying along Z inside a slightly larger
 * glow of the same shape.
 */
public class HomingLightModel extends EntityModel<HomingLightEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("foyboysjjkaddon", "hominglight"), "main");
    /**
     * The single part holding both cubes; the constructor looks it up by the name createBodyLayer
     * gives it, so the two names must match.
     */
    private final ModelPart bolt;

    public HomingLightModel(ModelPart root) {
        this.bolt = root.m_171324_("bolt");
    }

    /**
     * The texture sheet is 16 by 16; the core and the glow each take a 12 by 6 area.
     */
    public static LayerDefinition createBodyLayer() {
        // The part is pivoted at y 24, which puts the cubes at y 21 to 23. After
        // ProjectileModelRenderer flips them and shifts them by 1.501 blocks, the core sits about
        // 0.06 to 0.19 blocks above the entity's origin.
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Both cubes span x -1 to 1, y -3 to -1 and z -2 to 2; the glow is grown by 0.5 on each
        // side to 3 by 3 by 5, and its texture sits 6 rows below the core's.
        partdefinition.m_171599_("bolt", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-1.0F, -3.0F, -2.0F, 2.0F, 2.0F, 4.0F, CubeDeformation.f_171458_)
                .m_171514_(0, 6).m_171488_(-1.0F, -3.0F, -2.0F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.5F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 16, 16);
    }

    /**
     * No pose changes here, so the bolt looks the same on every frame.
     */
    @Override
    public void m_6973_(@NotNull HomingLightEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        bolt.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
