// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.render.domain;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

/** The domain renderers by the domain ability's id. */
public final class DomainRenderDispatcher {
    private static final Map<ResourceLocation, DomainRenderer> renderers = new HashMap<>();

    private DomainRenderDispatcher() {}

    /** Draws the domain of the ability with the renderer stored for it; false when there is none. */
    public static boolean render(ResourceLocation abilityId, PoseStack poseStack, MultiBufferSource buffer, float partialTick) {
        DomainRenderer renderer = renderers.get(abilityId);
        if (renderer == null) {
            return false;
        }
        renderer.render(poseStack, buffer, partialTick);
        return true;
    }
}
