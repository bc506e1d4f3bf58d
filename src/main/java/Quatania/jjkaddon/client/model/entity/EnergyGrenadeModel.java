/*
 * Defines and draws a small static mesh for CursedShotEntity: a 2-unit core cube capped by a shell
 * of 1-unit slabs. createBodyLayer builds both parts, and the constructor fetches them by the same
 * names. m_7695_ draws core first and then shell, both with the caller's light, overlay and
 * colour. m_6973_ does nothing, so the mesh keeps its built pose and never animates.
 */
package Quatania.jjkaddon.client.model.entity;

import Quatania.jjkaddon.entity.projectile.CursedShotEntity;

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

public class EnergyGrenadeModel extends EntityModel<CursedShotEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("exampledevsjjkaddon", "energy_grenade"), "main");
    public final ModelPart core;
    public final ModelPart shell;
    public EnergyGrenadeModel(ModelPart root) {
        // These two names must match those given in createBodyLayer exactly, or the lookup will
        // not find the parts built there.
        this.core = root.m_171324_("core");
        this.shell = root.m_171324_("shell");
    }
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The pose is at y 24 and the cube starts at -3 with height 2, so the core spans y 21 to
        // 23.
        partdefinition.m_171599_("core", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -3.0F, -1.0F, 2.0F, 2.0F, 2.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // With the shell posed at y 23, the slab from -3 spans y 20 to 21 and the slab from 0
        // spans 23 to 24. These cap the core directly above and below.
        PartDefinition shell = partdefinition.m_171599_("shell", CubeListBuilder.m_171558_().m_171514_(0, 5).m_171488_(-1.0F, -3.0F, -1.0F, 2.0F, 1.0F, 2.0F, CubeDeformation.f_171458_)
                .m_171514_(0, 5).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 23.0F, 0.0F));

        // The four side pieces share one 2×1×2 cube shape. Each child's offset and quarter turns
        // place it on a different side of the core.
        shell.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 5).m_171488_(-2.0F, -1.0F, -1.0F, 2.0F, 1.0F, 2.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, 0.0F, -1.0F, 1.5708F, 0.0F, 1.5708F));

        shell.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 5).m_171488_(-2.0F, -1.0F, -1.0F, 2.0F, 1.0F, 2.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, 0.0F, 2.0F, 1.5708F, 0.0F, 1.5708F));

        shell.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 5).m_171488_(-2.0F, -1.0F, -1.0F, 2.0F, 1.0F, 2.0F, CubeDeformation.f_171458_), PartPose.m_171423_(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));

        shell.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 5).m_171488_(-2.0F, -1.0F, -1.0F, 2.0F, 1.0F, 2.0F, CubeDeformation.f_171458_), PartPose.m_171423_(-2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        // Core reads the texture at (0, 0) and every shell piece reads at (0, 5), all on this 16
        // by 16 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 16, 16);
    }
    /**
     * Left empty, so the parts keep the poses set in createBodyLayer.
     */
    @Override
    public void m_6973_(@NotNull CursedShotEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
    @Override
    public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha) {
        // The shell's four side pieces are children of shell, so they are drawn by the second
        // call.
        core.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        shell.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
    }
}
