// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.item;

/** The vanilla armour materials this mod names. */
public enum ArmorMaterials implements ArmorMaterial {
    LEATHER
}
