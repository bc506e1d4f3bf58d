package Quatania.jjkaddon.client.render.entity.projectile;

import Quatania.jjkaddon.client.model.entity.ReserveBallModel;
import Quatania.jjkaddon.entity.projectile.ReserveBallEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the reserve ball at full brightness; the model spins with the age it is given.
 */
public class ReserveBallRenderer extends ProjectileModelRenderer<ReserveBallEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("foyboysjjkaddon", "textures/entity/reserve_ball.png");

    public ReserveBallRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new ReserveBallModel(pContext.m_174023_(ReserveBallModel.LAYER)), TEXTURE, false);
    }
}
