// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws a living entity's model turned to its yaw, flipped into model space (y down, 1.501 blocks
 * up), then its layers, in the same pose.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    /** model (may be null until a subclass sets it) */
    protected M f_115290_;
    /** layers */
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    /**
     * LivingEntityRenderer's model can be null until a subclass sets it in this stub.
     */
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer */
    protected final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        ResourceLocation texture = this.m_5478_(entity);
        M model = this.f_115290_;
        if (model != null) {
            float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
            float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
            float ageInTicks = entity.f_19797_ + partialTick;

            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
            poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
            poseStack.m_252880_(0.0F, -1.501F, 0.0F);

            // Limb swing, its amount and head yaw are always passed as 0 here, so limbs and head
            // stay still, unlike Minecraft, which derives them from the walk animation and the
            // body turn.
            model.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, pitch);
            VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(texture));
            // No overlay is always used here, so no red hurt tint shows, unlike Minecraft.
            model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            for (RenderLayer<T, M> layer : f_115291_) {
                layer.m_6494_(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTick, ageInTicks, 0.0F, pitch);
            }
            poseStack.m_85849_();
        }
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
