/*
 * A shared base for projectile renderers. Each subclass hands over a model, a texture and whether
 * the model is built at the living pivot. render turns the pose to the flight direction, flips the
 * model when asked, feeds it the entity's age and draws it, then calls EntityRenderer's render
 * outside the pushed pose.
 */
package Quatania.jjkaddon.client.render.entity.projectile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a projectile with its own model and texture, turned along its flight, at full brightness.
 */
@SuppressWarnings("NullableProblems")
public abstract class ProjectileModelRenderer<T extends Entity> extends EntityRenderer<T> {
    private final EntityModel<T> model;
    private final ResourceLocation texture;
    /**
     * Set per subclass; when false the model is drawn as built and only rotated.
     */
    private final boolean builtAtLivingPivot;

    protected ProjectileModelRenderer(EntityRendererProvider.Context pContext, EntityModel<T> model, ResourceLocation texture,
                                      boolean builtAtLivingPivot) {
        super(pContext);
        this.model = model;
        this.texture = texture;
        this.builtAtLivingPivot = builtAtLivingPivot;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Turned to the interpolated flight direction: yaw about Y, then pitch up about X.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252495_.m_252977_(pitch));
        if (this.builtAtLivingPivot) {
            // A model built with its pivot at y 24 is flipped and lifted as living models are.
            poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
            // 1.501 is 24 units of 1/16 block plus a little. In the flipped frame a vertex at
            // height y ends at 1.501 minus y, so a vertex at y 24 lands just above the origin.
            poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        }

        // Limb and head values are zero. ageInTicks is the tick count plus the partial tick, so 40
        // ticks and 0.25 give 40.25, which lets models animate smoothly between ticks.
        this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        // The render type is built from m_5478_, so a subclass that overrides it changes the
        // texture that is drawn.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(this.m_5478_(entity)));
        // 15728640 is full brightness.
        this.model.m_7695_(poseStack, consumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // The pose is popped before the super call so nothing EntityRenderer draws is rotated or
        // flipped along with the model.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull T pEntity) {
        return this.texture;
    }
}
