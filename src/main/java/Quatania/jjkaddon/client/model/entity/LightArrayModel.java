/*
 * Defines and draws a small static mesh for LightArrayEntity: a 2×2×4 core boxed by a shell of
 * thin pieces. createBodyLayer builds shell, its four rotated children, and core, and the
 * constructor looks the two top parts up by name. m_7695_ draws shell first and then core with the
 * caller's light, overlay and colour. m_6973_ does nothing, so the built pose is what is always
 * drawn.
 */
package Quatania.jjkaddon.client.model.entity;

import Quatania.jjkaddon.entity.projectile.LightArrayEntity;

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

public class LightArrayModel extends EntityModel<LightArrayEntity> {
    /**
     * Key for this mesh: namespace exampledevsjjkaddon, path cursed_blast_bolt, layer main.
     * Registration and baking must use LAYER itself so that the root passed in matches
     * createBodyLayer.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("exampledevsjjkaddon", "cursed_blast_bolt"), "main");
    public final ModelPart shell;
    public final ModelPart core;
    public LightArrayModel(ModelPart root) {
        // These names must match those given in createBodyLayer exactly.
        this.shell = root.m_171324_("shell");
        this.core = root.m_171324_("core");
    }
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // At pose y 24 this 2×2×1 piece spans y 21 to 23 and z -3 to -2, capping the front end of
        // the core.
        PartDefinition shell = partdefinition.m_171599_("shell", CubeListBuilder.m_171558_().m_171514_(10, 7).m_171488_(-1.0F, -3.0F, -3.0F, 2.0F, 2.0F, 1.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // A 3.1416 turn about y mirrors x and z, so the cube's z -1 to 0 becomes 0 to 1. After the
        // offset z 2 it spans z 2 to 3, and at y 24 - 1 - 2 = 21 it spans y 21 to 23, capping the
        // back end.
        shell.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(10, 7).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 1.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, -1.0F, 2.0F, 0.0F, 3.1416F, 0.0F));

        // Turning -1.5708 about x lays the cube's 4-unit height along z, matching the core's
        // length of 4. The same holds for cube_r3 and cube_r4, which form the other long sides.
        shell.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(2, 1).m_171488_(-1.0F, -4.0F, -1.0F, 2.0F, 4.0F, 1.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, -3.0F, -2.0F, -1.5708F, 0.0F, 0.0F));

        shell.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(1, 0).m_171488_(0.0F, -4.0F, -1.0F, 1.0F, 4.0F, 2.0F, CubeDeformation.f_171458_)
                .m_171514_(1, 0).m_171488_(3.0F, -4.0F, -1.0F, 1.0F, 4.0F, 2.0F, CubeDeformation.f_171458_), PartPose.m_171423_(-2.0F, -2.0F, -2.0F, -1.5708F, 0.0F, 0.0F));

        shell.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171488_(-1.0F, -4.0F, -1.0F, 2.0F, 4.0F, 1.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, 0.0F, -2.0F, -1.5708F, 0.0F, 0.0F));
        // The core spans z -2 to 2 and y 21 to 23, sitting between the front cap at z -3 and the
        // back cap that ends at z 3.
        partdefinition.m_171599_("core", CubeListBuilder.m_171558_().m_171514_(-2, 9).m_171488_(-1.0F, -3.0F, -2.0F, 2.0F, 2.0F, 4.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The texture offsets above are read against this 16 by 16 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 16, 16);
    }
    /**
     * Left empty, so no part moves after creation.
     */
    @Override
    public void m_6973_(@NotNull LightArrayEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
    @Override
    public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The shell's rotated children are drawn with shell here, before the core.
        shell.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        core.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
