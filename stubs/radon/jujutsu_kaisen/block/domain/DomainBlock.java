// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.block.domain;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A block of a domain barrier; nothing destroys it (HelperMethods.isDestroyable). */
public class DomainBlock extends Block {
    public DomainBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
