/*
 * Draws the sun shikigami with its own model and texture, at eight times the model's size and a
 * fixed light value. The render method scales the pose around the base mob renderer, so everything
 * the base draws is enlarged.
 */
package Quatania.jjkaddon.client.render.entity.ten_shadows;

import Quatania.jjkaddon.client.model.entity.SunShikigamiModel;
import Quatania.jjkaddon.entity.summons.SunEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("NullableProblems")
public class SunRenderer extends MobRenderer<SunEntity, SunShikigamiModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("foyboysjjkaddon", "textures/entity/sun_shikigami.png");

    public SunRenderer(EntityRendererProvider.Context pContext) {
        // The model is baked from SunShikigamiModel.LAYER once per renderer, and 0.75 is passed as
        // the shadow radius.
        super(pContext, new SunShikigamiModel(pContext.m_174023_(SunShikigamiModel.LAYER)), 0.75F);
    }

    @Override
    public void m_7392_(SunEntity pEntity, float pEntityYaw, float pPartialTicks, @NotNull PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();
        // A factor of 8 on every axis, so a part 1 unit long in the model is drawn 8 blocks long.
        pPoseStack.m_85841_(8.0F, 8.0F, 8.0F);
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
        // Restoring the pose after the base call keeps the enlargement from reaching anything
        // drawn afterwards.
        pPoseStack.m_85849_();
    }

    @Override
    protected int m_6086_(@NotNull SunEntity pEntity, @NotNull BlockPos pPos) {
        // Returns 15 for any entity and position, so this value never depends on where the
        // shikigami stands.
        return 15;
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull SunEntity pEntity) {
        return TEXTURE;
    }
}
