/*
 * Draws the shutter door entity with its model enlarged three times and animated from the entity's
 * tick count. The model is baked once in the constructor from ShutterDoorModel.LAYER. Each frame,
 * the render method scales the pose and feeds the model its animation input. It then draws the
 * model with a render type built from the texture this class reports, and restores the pose before
 * the base renderer runs.
 */
package Quatania.jjkaddon.client.render.entity.projectile;

import Quatania.jjkaddon.client.model.entity.ShutterDoorModel;
import Quatania.jjkaddon.entity.projectile.ShutterDoorEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("NullableProblems")
public class ShutterDoorRenderer extends EntityRenderer<ShutterDoorEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("foyboysjjkaddon", "textures/entity/shutter_door.png");
    /**
     * Uniform factor on all three axes, so a part 1 model unit long is drawn 3 blocks long.
     */
    private static final float MODEL_SCALE = 3.0F;
    private final ShutterDoorModel model;

    public ShutterDoorRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.model = new ShutterDoorModel(pContext.m_174023_(ShutterDoorModel.LAYER));
    }

    @Override
    public void m_7392_(ShutterDoorEntity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);

        // The fourth argument is f_19797_ plus partialTick, so the animation input moves between
        // whole ticks instead of stepping once per tick.
        this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(this.m_5478_(entity)));
        // Colour multipliers of 1 leave the texture unchanged and fully opaque.
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        // Called after the scale has been removed, so anything the base renderer draws stays at
        // normal size.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull ShutterDoorEntity pEntity) {
        return TEXTURE;
    }
}
