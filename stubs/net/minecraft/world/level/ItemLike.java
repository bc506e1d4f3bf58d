// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Something that stands for an item (ItemStack's constructor takes it). */
public interface ItemLike {
    Item m_5456_();
}
