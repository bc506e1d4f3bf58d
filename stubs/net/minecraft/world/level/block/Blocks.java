// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla blocks this mod and the level use. */
public class Blocks {
    /** AIR: what a level holds wherever nothing was set. */
    public static final Block f_50016_ = named("minecraft:air",
            new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_222994_()));
    /** LIGHT: invisible, no collision, unbreakable. */
    public static final Block f_152480_ = named("minecraft:light",
            new LightBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.8F).m_60910_().m_222994_()));

    private static Block named(String name, Block block) {
        block.name = name;
        return block;
    }
}
