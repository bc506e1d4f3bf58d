// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.item;

/** What armour is made of. */
public interface ArmorMaterial {
}
