/*
 * Pairs HomingLightModel with its texture for ProjectileModelRenderer, which does the turning and
 * drawing.
 */
package Quatania.jjkaddon.client.render.entity.projectile;

import Quatania.jjkaddon.client.model.entity.HomingLightModel;
import Quatania.jjkaddon.entity.projectile.HomingLightEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the homing light bolt along its flight at full brightness.
 */
public class HomingLightRenderer extends ProjectileModelRenderer<HomingLightEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("foyboysjjkaddon", "textures/entity/hominglight.png");

    public HomingLightRenderer(EntityRendererProvider.Context pContext) {
        // True because HomingLightModel's cubes are built around the y 24 pivot, so the base class
        // flips and lifts them as it does living models.
        super(pContext, new HomingLightModel(pContext.m_174023_(HomingLightModel.LAYER)), TEXTURE, true);
    }
}
