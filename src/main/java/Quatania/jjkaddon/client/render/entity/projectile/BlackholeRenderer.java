package Quatania.jjkaddon.client.render.entity.projectile;

import Quatania.jjkaddon.client.model.entity.BlackholeModel;
import Quatania.jjkaddon.entity.projectile.BlackHoleEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the black hole at full brightness. BlackholeModel takes its age in ticks (with the partial
 * tick), so the one-second animation turns once a second.
 */
public class BlackholeRenderer extends ProjectileModelRenderer<BlackHoleEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("foyboysjjkaddon", "textures/entity/blackhole.png");

    public BlackholeRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new BlackholeModel(pContext.m_174023_(BlackholeModel.LAYER)), TEXTURE, false);
    }
}
