package Quatania.jjkaddon.client.render.entity.projectile;

import Quatania.jjkaddon.client.model.entity.BlackholeModel;
import Quatania.jjkaddon.entity.projectile.BlackHoleEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the black hole at full brightness. BlackholeModel takes its age in ticks (with the partial
 * tick), so the one-second animation turns once a second.
 */
@SuppressWarnings("NullableProblems")
public class BlackholeRenderer extends EntityRenderer<BlackHoleEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("foyboysjjkaddon", "textures/entity/blackhole.png");
    private final BlackholeModel model;

    public BlackholeRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.model = new BlackholeModel(pContext.m_174023_(BlackholeModel.LAYER));
    }

    @Override
    public void m_7392_(BlackHoleEntity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Turned to the interpolated flight direction: yaw about Y, then pitch up about X.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252495_.m_252977_(pitch));

        this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(this.m_5478_(entity)));
        // 15728640 is full brightness.
        this.model.m_7695_(poseStack, consumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull BlackHoleEntity pEntity) {
        return TEXTURE;
    }
}
