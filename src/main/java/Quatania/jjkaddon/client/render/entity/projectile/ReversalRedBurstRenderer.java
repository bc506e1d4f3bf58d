/*
 * Draws the reversal red burst as one flat textured square that is turned toward the camera each
 * frame and lit at full brightness. The render method lifts the pose by half of entity.m_20206_()
 * and hands off to renderBall. renderBall reads the camera's yaw and pitch, rotates the pose,
 * writes four vertices into a buffer taken from the client's shared buffer source, and then passes
 * RENDER_TYPE back to that source.
 */
package Quatania.jjkaddon.client.render.entity.projectile;

import Quatania.jjkaddon.entity.projectile.ReversalRedBurstEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

import radon.jujutsu_kaisen.client.JJKRenderTypes;

@SuppressWarnings("NullableProblems")
public class ReversalRedBurstRenderer extends EntityRenderer<ReversalRedBurstEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("jujutsu_kaisen", "textures/entity/red.png");
    /**
     * Built once from TEXTURE with the glow render type, so every burst shares one render type;
     * the same object fetches the consumer and is passed in the closing call of renderBall.
     */
    private static final RenderType RENDER_TYPE = JJKRenderTypes.glow(TEXTURE);
    /**
     * Half the side of the square: corners sit at plus and minus 0.2 on two axes, so the quad is
     * 0.4 blocks wide whatever the entity's own size.
     */
    private static final float SIZE = 0.2F;

    public ReversalRedBurstRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    @Override
    public void m_7392_(ReversalRedBurstEntity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Lifting by half of m_20206_ centres the quad, so a value of 1.0 puts the ball 0.5 above
        // the entity's origin; the paired poseStack calls around this keep the shift from carrying
        // into later drawing.
        poseStack.m_85837_(0.0D, entity.m_20206_() / 2.0F, 0.0D);
        this.renderBall(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    private void renderBall(ReversalRedBurstEntity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        Minecraft minecraft = Minecraft.m_91087_();
        Entity camera = minecraft.m_91288_();

        // With no camera entity there is nothing to face, so the ball is not drawn for that frame.
        if (camera == null) {
            return;
        }

        // Turn the quad so it faces the camera
        float yaw = camera.m_5675_(partialTick);
        float pitch = camera.m_5686_(partialTick);
        // Using 360 - yaw turns the quad against the camera's yaw, so a yaw of 90 gives 270
        // degrees. Adding 90 to the pitch tips the quad, which is built flat with normal (0, 1,
        // 0), so a pitch of 0 still gives a 90-degree tilt.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(360 - yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch + 90));

        // The consumer is taken from the client's own buffer source rather than the buffer
        // argument, and the closing call hands RENDER_TYPE back to that same source.
        VertexConsumer consumer = minecraft.m_91269_().m_110104_().m_6299_(RENDER_TYPE);
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();

        // 15728640 is full brightness
        consumer.m_252986_(matrix4f, -SIZE, 0, -SIZE).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();
        // With the vertex above, the corners run (-,-), (-,+), (+,+), (+,-), each paired with the
        // matching UV corner so the texture covers the quad once, tinted white at full alpha.
        consumer.m_252986_(matrix4f, -SIZE, 0, SIZE).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();
        consumer.m_252986_(matrix4f, SIZE, 0, SIZE).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(1, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();
        consumer.m_252986_(matrix4f, SIZE, 0, -SIZE).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(1, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();

        minecraft.m_91269_().m_110104_().m_109912_(RENDER_TYPE);
    }

    @Override
    protected int m_6086_(@NotNull ReversalRedBurstEntity pEntity, @NotNull BlockPos pPos) {
        // A fixed 15 for every entity and position, so the surroundings never change this value.
        return 15;
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull ReversalRedBurstEntity pEntity) {
        // Returns the atlas location rather than TEXTURE, because the ball's own texture reaches
        // the screen through RENDER_TYPE.
        return TextureAtlas.f_118259_;
    }
}
