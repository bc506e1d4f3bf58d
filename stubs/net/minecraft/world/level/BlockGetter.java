// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Read access to block states (the level argument of BlockBehaviour.StatePredicate). */
public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);
}
