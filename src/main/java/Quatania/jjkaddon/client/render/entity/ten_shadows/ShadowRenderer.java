/*
 * Draws a shadow entity as a player-shaped figure with armour and an extra overlay layer, using
 * the skin and arm style of the player profile the entity carries. A wide player model and a slim
 * one are both built up front. The render method and the texture lookup each pick one of them and
 * store it in the inherited f_115290_ field, which every shadow drawn by this renderer shares. The
 * pick must happen before the base render runs, because the constructor hands no model to the
 * superclass.
 */
package Quatania.jjkaddon.client.render.entity.ten_shadows;

import Quatania.jjkaddon.entity.ten_shadows.ShadowEntity;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

import radon.jujutsu_kaisen.client.layer.JJKOverlayLayer;

@SuppressWarnings("NullableProblems")
public class ShadowRenderer extends HumanoidMobRenderer<ShadowEntity, PlayerModel<ShadowEntity>> {
    private final PlayerModel<ShadowEntity> normal;
    private final PlayerModel<ShadowEntity> slim;

    public ShadowRenderer(EntityRendererProvider.Context pContext) {
        // The model argument is null and the shadow radius is 0.5, so f_115290_ only holds a real
        // model once m_7392_ or m_5478_ assigns it.
        super(pContext, null, 0.5F);
        this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidArmorModel<>(pContext.m_174023_(ModelLayers.f_171164_)), new HumanoidArmorModel<>(pContext.m_174023_(ModelLayers.f_171165_)), pContext.m_266367_()));
        this.m_115326_(new JJKOverlayLayer(this));
        // false builds the wide-armed model and true builds the slim one.
        this.normal = new PlayerModel<>(pContext.m_174023_(ModelLayers.f_171162_), false);
        this.slim = new PlayerModel<>(pContext.m_174023_(ModelLayers.f_171166_), true);
    }

    @Override
    public void m_7392_(@NotNull ShadowEntity pEntity, float pEntityYaw, float pPartialTicks, @NotNull PoseStack pPoseStack, @NotNull MultiBufferSource pBuffer, int pPackedLight) {
        GameProfile profile = pEntity.getPlayer();
        if (profile != null) {
            ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
            // A missing connection or an unknown player both fall back to a default model name
            // chosen from the profile's UUID.
            PlayerInfo info = connection == null ? null : connection.m_104949_(profile.getId());
            String modelName = (info == null ? DefaultPlayerSkin.m_118629_(profile.getId()) : info.m_105336_());
            // Only the exact name "default" selects the wide model; any other name, such as
            // "slim", selects the slim one.
            this.f_115290_ = modelName.equals("default") ? this.normal : this.slim;
        } else {
            // Without a profile, the wide model is used.
            this.f_115290_ = this.normal;
        }

        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull ShadowEntity pEntity) {
        GameProfile profile = pEntity.getPlayer();
        if (profile == null) {
            this.f_115290_ = this.normal;
            // With no profile, the default skin follows the entity's own UUID, so it stays the
            // same from frame to frame.
            return DefaultPlayerSkin.m_118627_(pEntity.m_20148_());
        } else {
            ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
            PlayerInfo info = connection == null ? null : connection.m_104949_(profile.getId());
            // The same choice is repeated here, so the model and the skin returned below agree
            // even when this method runs without m_7392_.
            String modelName = (info == null ? DefaultPlayerSkin.m_118629_(profile.getId()) : info.m_105336_());
            this.f_115290_ = modelName.equals("default") ? this.normal : this.slim;
            // The skin comes from the player list entry when there is one, and otherwise from the
            // default skin picked by the profile's UUID.
            return info == null ? DefaultPlayerSkin.m_118627_(profile.getId()) : info.m_105337_();
        }
    }
}
