// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.item.cursed_tool;

import net.minecraft.world.item.Item;

/** A cursed tool: the steel gauntlet. */
public class SteelGauntletItem extends Item {
    public SteelGauntletItem(Item.Properties properties) {
        super(properties);
    }
}
