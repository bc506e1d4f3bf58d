// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.item;

/** A sword: its attack damage is the given base plus the tier's bonus (added to the wielder's own attack damage). */
public class SwordItem extends TieredItem {
    private final float attackDamage;

    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties.m_41487_(1));
        this.attackDamage = attackDamage + tier.m_6631_();
    }

    /** getDamage */
    public float m_43299_() {
        return attackDamage;
    }
}
