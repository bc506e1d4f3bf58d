// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.render.domain;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

/** Draws the look of one domain expansion on this client. */
public abstract class DomainRenderer {
    public abstract void render(PoseStack poseStack, MultiBufferSource buffer, float partialTick);
}
