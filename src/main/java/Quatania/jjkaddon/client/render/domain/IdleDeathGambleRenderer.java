package Quatania.jjkaddon.client.render.domain;

import Quatania.jjkaddon.entity.IdleDeathGambleEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

import radon.jujutsu_kaisen.client.JJKRenderTypes;
import radon.jujutsu_kaisen.client.render.domain.DomainRenderer;

/**
 * Draws the slot machine of the client's Idle Death Gamble domain as three glowing cells side by
 * side. The texture is one row of cells: the digits 0 to 9, then the spin frames. While spinning
 * every cell shows the current spin frame; otherwise the three digits, tinted gold on a jackpot.
 */
public class IdleDeathGambleRenderer extends DomainRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("foyboysjjkaddon", "textures/domain/idle_death_gamble.png");
    private static final RenderType RENDER_TYPE = JJKRenderTypes.glow(TEXTURE);
    private static final int DIGITS = 10;
    private static final int SPIN_FRAMES = 4;
    private static final int CELLS = DIGITS + SPIN_FRAMES;
    private static final float CELL_SIZE = 1.0F;

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, float partialTick) {
        IdleDeathGambleEntity machine = IdleDeathGambleEntity.getClientInstance();

        // With no domain on this client there is no machine to draw.
        if (machine == null) {
            return;
        }

        boolean spinning = machine.getSpinState() == IdleDeathGambleEntity.SpinState.SPINNING;
        int[] digits = machine.getDigits();
        float green = machine.isJackpot() ? 0.84F : 1.0F;
        float blue = machine.isJackpot() ? 0.0F : 1.0F;

        VertexConsumer consumer = buffer.m_6299_(RENDER_TYPE);
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();

        for (int i = 0; i < digits.length; i++) {
            int cell = spinning ? DIGITS + machine.getSpinFrameIndex() : digits[i];
            float minU = (float) cell / CELLS;
            float maxU = (float) (cell + 1) / CELLS;
            float minX = (i - digits.length / 2.0F) * CELL_SIZE;
            float maxX = minX + CELL_SIZE;

            // 15728640 is full brightness.
            consumer.m_252986_(matrix4f, minX, CELL_SIZE, 0).m_85950_(1.0F, green, blue, 1.0F).m_7421_(minU, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 0, 1).m_5752_();
            consumer.m_252986_(matrix4f, minX, 0, 0).m_85950_(1.0F, green, blue, 1.0F).m_7421_(minU, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 0, 1).m_5752_();
            consumer.m_252986_(matrix4f, maxX, 0, 0).m_85950_(1.0F, green, blue, 1.0F).m_7421_(maxU, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 0, 1).m_5752_();
            consumer.m_252986_(matrix4f, maxX, CELL_SIZE, 0).m_85950_(1.0F, green, blue, 1.0F).m_7421_(maxU, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728640).m_5601_(0, 0, 1).m_5752_();
        }
    }
}
