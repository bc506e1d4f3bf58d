// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/** Without a skin server every player wears a default skin chosen from the UUID's hash. */
public final class DefaultPlayerSkin {
    private static final ResourceLocation WIDE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation SLIM = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");

    private DefaultPlayerSkin() {}

    private static boolean isSlim(UUID id) {
        return (id.hashCode() & 1) == 1;
    }

    /** getDefaultSkin */
    public static ResourceLocation m_118627_(UUID id) {
        return isSlim(id) ? SLIM : WIDE;
    }

    /** getSkinModelName */
    public static String m_118629_(UUID id) {
        return isSlim(id) ? "slim" : "default";
    }
}
