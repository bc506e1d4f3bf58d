// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.item;

/** The vanilla items the stand-in needs. */
public class Items {
    /** AIR: the item of an empty stack. */
    public static final Item f_41852_ = new Item(new Item.Properties()) {
        @Override
        public String toString() {
            return "air";
        }
    };

    private Items() {
    }
}
