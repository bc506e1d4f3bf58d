// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.item.cursed_tool;

import net.minecraft.world.item.Item;

/** A cursed tool: the Slaughter Demon blade. */
public class SlaughterDemonItem extends Item {
    public SlaughterDemonItem(Item.Properties properties) {
        super(properties);
    }
}
