// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity;

/** What is moving an entity in Entity.m_6478_ (move). */
public enum MoverType {
    SELF,
    PLAYER,
    PISTON,
    SHULKER_BOX,
    SHULKER
}
