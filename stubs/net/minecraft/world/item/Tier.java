// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.item;

/** A tool material. */
public interface Tier {
    /** getAttackDamageBonus */
    float m_6631_();
}
