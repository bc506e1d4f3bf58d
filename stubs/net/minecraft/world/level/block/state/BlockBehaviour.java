// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

/** Base of Block: the behaviour settings taken from Properties. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** Explosion resistance given by Properties.strength. */
    public float m_7325_() {
        return properties.explosionResistance;
    }

    /** Test on a state at a position, e.g. isSuffocating. */
    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    /** Builder of a block's settings. */
    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean hasCollision = true;

        protected Properties() {
        }

        /** of(): fresh default settings. */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** strength(destroyTime, explosionResistance); a negative destroy time means unbreakable. */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        /** isSuffocating(predicate): the stand-in has no suffocation, so the predicate is not kept. */
        public Properties m_60960_(StatePredicate predicate) {
            return this;
        }

        /** lightLevel(function of the state): the stand-in has no lighting, so the function is not kept. */
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            return this;
        }

        /** noLootTable(): the stand-in drops no loot from blocks. */
        public Properties m_222994_() {
            return this;
        }

        /** noCollission(): rays and movement pass through the block. */
        public Properties m_60910_() {
            this.hasCollision = false;
            return this;
        }
    }
}
