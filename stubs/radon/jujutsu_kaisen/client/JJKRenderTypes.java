// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class JJKRenderTypes {
    private JJKRenderTypes() {}

    /** Full-bright, additive drawing of the texture. */
    public static RenderType glow(ResourceLocation texture) {
        return new RenderType("jujutsu_kaisen:glow", texture);
    }
}
