// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.item.cursed_tool;

import net.minecraft.world.item.Item;

/** A cursed tool: the polearm staff (reaches further). */
public class PolearmStaffItem extends Item {
    public PolearmStaffItem(Item.Properties properties) {
        super(properties);
    }
}
