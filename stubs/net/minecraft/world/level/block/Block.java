// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of block; its states are BlockStates, the default one from m_49966_. */
public class Block extends BlockBehaviour {
    private BlockState defaultState;
    /** Name given by Blocks for the vanilla blocks it makes; registry key otherwise. */
    String name;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this, Map.of());
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public String toString() {
        if (name != null) return name;
        try {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
            if (key != null) return key.toString();
        } catch (RuntimeException ignored) {
            // not registered
        }
        return getClass().getSimpleName();
    }
}
