/*
 * Draws a WorldSlashProjectile as one flat, textured, fully lit quad in place of the parent
 * WorldSlashRenderer's drawing. render orients the quad from yaw and pitch derived with
 * pPartialTick and from the entity's roll. It sizes the quad by the entity's length and scales it
 * along that length axis by a factor taken from the entity's power. The Entity-typed methods at
 * the end cast their argument and route into shouldRender, render, getBlockLightLevel and
 * getTextureLocation. This check never culls the slash, and its block light is fixed at 15.
 */
package Quatania.jjkaddon.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

import radon.jujutsu_kaisen.client.JJKRenderTypes;
import radon.jujutsu_kaisen.client.render.entity.projectile.WorldSlashRenderer;
import radon.jujutsu_kaisen.entity.projectile.WorldSlashProjectile;

public class KaiRenderer extends WorldSlashRenderer {
    private static final float THICKNESS = 1.0F;
    private static final ResourceLocation TEXTURE = new ResourceLocation("jujutsu_kaisen", "textures/entity/world_slash.png");

    public KaiRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    /**
     * Returns true whatever the frustum or camera position, so this check never culls the slash,
     * even when it is off screen.
     */
    public boolean shouldRender(WorldSlashProjectile entity, Frustum camera, double camX, double camY, double camZ) {
        return true;
    }

    public void render(@NotNull WorldSlashProjectile pEntity, float pEntityYaw, float pPartialTick, @NotNull PoseStack pPoseStack, @NotNull MultiBufferSource pBuffer, int pPackedLight) {
        Minecraft mc = Minecraft.m_91087_();

        // This push pairs with the pop at the end of render, so the translate, rotations and scale
        // below apply only to this quad.
        pPoseStack.m_85836_();
        pPoseStack.m_252880_(0.0F, pEntity.m_20206_() / 2.0F, 0.0F);
        float yaw = Mth.m_14179_(pPartialTick, pEntity.f_19859_, pEntity.m_146908_());
        float pitch = Mth.m_14179_(pPartialTick, pEntity.f_19860_, pEntity.m_146909_());
        // The rotations apply in this order: yaw about Axis.f_252436_, pitch minus 90 degrees
        // about Axis.f_252495_, then the entity's roll about f_252436_ again. Reordering them
        // changes the final orientation.
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        pPoseStack.m_252781_(Axis.f_252495_.m_252977_(pitch - 90.0F));
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(pEntity.getRoll()));
        // The cubic term keeps the factor near 0.5 at low power and grows fast above 1: power 0
        // gives 0.5, 0.5 gives 0.5625, 1 gives 1.0 and 2 gives 4.5. A negative power drops the
        // factor below 0.5, e.g. -1 gives 0.
        float thickness = 0.5F + 0.5F * (float) Math.pow(pEntity.getPower(), 3);
        // Only local x is scaled, and the quad's length runs along x. The factor therefore
        // stretches the length, while the width of 2 × THICKNESS along z stays fixed.
        pPoseStack.m_85841_(thickness, 1.0F, 1.0F);

        RenderType type = JJKRenderTypes.glow(this.getTextureLocation(pEntity));

        // The buffer is taken from the client instance through mc, not from the pBuffer argument.
        VertexConsumer consumer = mc.m_91269_().m_110104_().m_6299_(type);
        Matrix4f matrix4f = pPoseStack.m_85850_().m_252922_();
        // The vertices lie at x = ±halfLength and z = ±THICKNESS in the y = 0 plane; e.g. length 8
        // gives x from -4 to 4 before scaling. UVs run from 0 to 1 on each axis, so the texture is
        // stretched once over the whole quad. All four vertices share one colour, overlay, light
        // value and upward normal.
        float halfLength = pEntity.getLength() / 2.0F;
        consumer.m_252986_(matrix4f, -halfLength, 0, -THICKNESS).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();
        consumer.m_252986_(matrix4f, -halfLength, 0, THICKNESS).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();
        consumer.m_252986_(matrix4f, halfLength, 0, THICKNESS).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(1, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();
        consumer.m_252986_(matrix4f, halfLength, 0, -THICKNESS).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(1, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 1, 0).m_5752_();

        pPoseStack.m_85849_();
    }

    /**
     * Full block light is returned regardless of the light actually at pPos.
     */
    protected int getBlockLightLevel(@NotNull WorldSlashProjectile pEntity, @NotNull BlockPos pPos) {
        return 15;
    }

    public @NotNull ResourceLocation getTextureLocation(@NotNull WorldSlashProjectile pEntity) {
        return TEXTURE;
    }

    /**
     * This and the following Entity-typed methods cast to WorldSlashProjectile and delegate, so
     * any other entity type throws ClassCastException.
     */
    @NotNull
    public ResourceLocation m_5478_(@NotNull Entity entity) {
        return getTextureLocation((WorldSlashProjectile) entity);
    }

    @Override
    public void m_7392_(@NotNull Entity entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack,
            @NotNull MultiBufferSource buffer, int packedLight) {
        render((WorldSlashProjectile) entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    public boolean m_5523_(Entity entity, Frustum frustum, double camX, double camY, double camZ) {
        return shouldRender((WorldSlashProjectile) entity, frustum, camX, camY, camZ);
    }

    protected int m_6086_(@NotNull Entity entity, @NotNull BlockPos pos) {
        return getBlockLightLevel((WorldSlashProjectile) entity, pos);
    }
}
