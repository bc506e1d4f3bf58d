/*
 * Pairs LightArrayModel with its texture for ProjectileModelRenderer, which turns the model and
 * draws it.
 */
package Quatania.jjkaddon.client.render.entity.projectile;

import Quatania.jjkaddon.client.model.entity.LightArrayModel;
import Quatania.jjkaddon.entity.projectile.LightArrayEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the light array bolt along its flight at full brightness.
 */
public class LightArrayRenderer extends ProjectileModelRenderer<LightArrayEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("foyboysjjkaddon", "textures/entity/light_array.png");

    public LightArrayRenderer(EntityRendererProvider.Context pContext) {
        // True makes the base class flip the model and shift it by 1.501 blocks, matching a model
        // built around the y 24 pivot.
        super(pContext, new LightArrayModel(pContext.m_174023_(LightArrayModel.LAYER)), TEXTURE, true);
    }
}
