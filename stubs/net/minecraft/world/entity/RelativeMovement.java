// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity;

/** Which coordinates of a teleport are relative to the current ones. */
public enum RelativeMovement {
    X,
    Y,
    Z,
    Y_ROT,
    X_ROT
}
