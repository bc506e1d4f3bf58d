// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.resources.model;

/** Baked block and item models; the stand-in has none, so this is only a handle. */
public class ModelManager {
}
