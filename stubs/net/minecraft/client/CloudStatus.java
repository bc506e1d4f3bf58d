// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client;

public enum CloudStatus {
    OFF,
    FAST,
    FANCY
}
