// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.item;

/** An item made of a tool material. */
public class TieredItem extends Item {
    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties);
    }
}
