// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.item;

/** An item made of a tool material. */
public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties);
        this.tier = tier;
    }

    /** getTier */
    public Tier m_43314_() {
        return tier;
    }
}
