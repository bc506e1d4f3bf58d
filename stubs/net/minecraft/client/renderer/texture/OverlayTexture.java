// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** NO_OVERLAY: overlay u 0 (no white flash), v 10 (no red hurt tint), packed as u | v << 16. */
    public static final int f_118083_ = 0 | 10 << 16;

    private OverlayTexture() {}
}
