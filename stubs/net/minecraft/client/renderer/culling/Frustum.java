// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.renderer.culling;

/** The view volume; with no window there is no projection, so it is only a handle. */
public class Frustum {
}
