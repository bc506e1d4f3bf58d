package Quatania.jjkaddon.client.render.entity.projectile;

import Quatania.jjkaddon.client.model.entity.EnergyGrenadeModel;
import Quatania.jjkaddon.entity.projectile.CursedShotEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the cursed shot with the energy grenade model along its flight at full brightness.
 */
public class EnergyGrenadeRenderer extends ProjectileModelRenderer<CursedShotEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("foyboysjjkaddon", "textures/entity/energy_grenade.png");

    public EnergyGrenadeRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new EnergyGrenadeModel(pContext.m_174023_(EnergyGrenadeModel.LAYER)), TEXTURE, true);
    }
}
