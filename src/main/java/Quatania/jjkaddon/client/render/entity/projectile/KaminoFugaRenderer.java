package Quatania.jjkaddon.client.render.entity.projectile;

import Quatania.jjkaddon.entity.projectile.KaminoFugaEntity;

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
import org.joml.Matrix4f;

import radon.jujutsu_kaisen.client.JJKRenderTypes;

/**
 * Draws the fire arrow as one glowing quad lying along its flight. The texture is a vertical strip
 * of frames: the startup frames 0 to STARTUP_FRAMES while charging, then the still frames 0 to
 * STILL_FRAMES once launched, both picked by the entity's animation counter.
 */
@SuppressWarnings("NullableProblems")
public class KaminoFugaRenderer extends EntityRenderer<KaminoFugaEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("foyboysjjkaddon", "textures/entity/kamino_fuga.png");
    private static final RenderType RENDER_TYPE = JJKRenderTypes.glow(TEXTURE);
    private static final int STILL_START = KaminoFugaEntity.STARTUP_FRAMES + 1;
    private static final int FRAMES = STILL_START + KaminoFugaEntity.STILL_FRAMES + 1;
    private static final float WIDTH = 0.5F;
    private static final float LENGTH = 2.0F;

    public KaminoFugaRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    @Override
    public void m_7392_(KaminoFugaEntity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, entity.m_20206_() / 2.0F, 0.0D);
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252495_.m_252977_(pitch));

        // The entity launches at DELAY ticks; before that its counter walks the startup frames. On
        // the launch tick the counter may still hold the last startup frame, hence the cap.
        int frame = entity.f_19797_ < KaminoFugaEntity.DELAY ? entity.animation
                : STILL_START + Math.min(entity.animation, KaminoFugaEntity.STILL_FRAMES);
        float minV = (float) frame / FRAMES;
        float maxV = (float) (frame + 1) / FRAMES;

        VertexConsumer consumer = buffer.m_6299_(RENDER_TYPE);
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();

        // 15728640 is full brightness; the quad's long side runs along Z, the flight direction.
        consumer.m_252986_(matrix4f, -WIDTH, 0, -LENGTH).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0, maxV).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();
        consumer.m_252986_(matrix4f, -WIDTH, 0, LENGTH).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0, minV).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();
        consumer.m_252986_(matrix4f, WIDTH, 0, LENGTH).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(1, minV).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();
        consumer.m_252986_(matrix4f, WIDTH, 0, -LENGTH).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(1, maxV).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();

        poseStack.m_85849_();
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull KaminoFugaEntity pEntity) {
        return TEXTURE;
    }
}
