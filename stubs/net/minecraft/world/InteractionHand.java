// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world;

/** Which hand holds or uses an item. */
public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
