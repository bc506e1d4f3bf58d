/*
 * Models the two flat panels of a ShutterDoorEntity and poses them from the shutterclose keyframe
 * animation according to how far the entity is through its windup. createBodyLayer builds two
 * 4×1×9 slabs mirrored across x = 0, and the constructor looks them up by name. Each frame,
 * m_6973_ maps the entity's age to an animation time, and m_7695_ then draws the parts. Once the
 * windup has passed, the time is held at SEALED_POSE_TIME, so the doors stay in the closed pose.
 */
package Quatania.jjkaddon.client.model.entity;

import Quatania.jjkaddon.client.animation.ShutterDoorsAnimation;
import Quatania.jjkaddon.entity.projectile.ShutterDoorEntity;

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

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class ShutterDoorModel extends HierarchicalModel<ShutterDoorEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("foyboysjjkaddon", "shutter_door"), "main");

    private final ModelPart root;
    private final ModelPart shutterDoorOne;
    private final ModelPart shutterDoorTwo;

    // Animation time (seconds) of the fully closed pose
    private static final float SEALED_POSE_TIME = 0.4583F;

    /**
     * Keeps the root for m_142109_ and fetches the two door parts by the names used in
     * createBodyLayer.
     */
    public ShutterDoorModel(ModelPart root) {
        this.root = root;
        this.shutterDoorOne = root.m_171324_("shutter_door_one");
        this.shutterDoorTwo = root.m_171324_("shutter_door_two");
    }

    @Override
    public @NotNull ModelPart m_142109_() {
        return this.root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Panel one spans x -7 to -3 and panel two spans x 3 to 7, leaving a 6-unit gap that the
        // inflation of 1 per side narrows to 4. Both panels share the pose offset (0, 8, 0).
        partdefinition.m_171599_("shutter_door_one",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-7.0F, -3.0F, -5.0F, 4.0F, 1.0F, 9.0F, new CubeDeformation(1.0F)),
                PartPose.m_171419_(0.0F, 8.0F, 0.0F));

        partdefinition.m_171599_("shutter_door_two",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(3.0F, -3.0F, -5.0F, 4.0F, 1.0F, 9.0F, new CubeDeformation(1.0F)),
                PartPose.m_171419_(0.0F, 8.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    @Override
    public void m_6973_(ShutterDoorEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.shutterDoorOne.m_233569_();
        this.shutterDoorTwo.m_233569_();

        // The windup length is read from the entity on every call, so changing it on the entity
        // changes how fast the doors close.
        int windupTicks = entity.getWindupTicks();
        float animSeconds;

        // Age maps linearly onto the first SEALED_POSE_TIME seconds of the animation. For example,
        // windupTicks 20 and ageInTicks 10 give t 0.5 and 0.22915 s, which becomes 229 ms below.
        // Because ageInTicks is a float, the pose can move between whole ticks.
        if (ageInTicks <= windupTicks) {
            float t = ageInTicks / windupTicks; // progress 0 to 1
            animSeconds = SEALED_POSE_TIME * t;
        } else {
            // Past the windup, the time is pinned here, so later frames never play the animation
            // beyond the sealed pose.
            animSeconds = SEALED_POSE_TIME;
        }

        // The keyframe call takes milliseconds, so seconds are multiplied by 1000; e.g. the sealed
        // pose 0.4583 s gives 458. Truncation to long drops the fraction.
        KeyframeAnimations.m_232319_(
                this,
                ShutterDoorsAnimation.shutterclose,
                (long) (animSeconds * 1000),
                1.0F,
                new Vector3f(1.0F, 1.0F, 1.0F)
        );
    }

    @Override
    public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // The two door parts are drawn directly rather than through root, each with the caller's
        // colour and alpha.
        this.shutterDoorOne.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
        this.shutterDoorTwo.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
    }
}
