// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity;

/** Marker: a player may ride this entity. */
public interface PlayerRideable {
}
