/*
 * Creates the addon's own block register under the foyboysjjkaddon namespace, with three
 * DomainBlock entries that share one property chain; the lantern adds one further setting.
 */
package Quatania.jjkaddon.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import radon.jujutsu_kaisen.block.domain.DomainBlock;

public class AddonBlocks {
    /**
     * Must be attached to the mod event bus for these blocks to exist. The namespace here prefixes
     * every block id, giving for example foyboysjjkaddon:land_of_the_rising_sun_wall.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "foyboysjjkaddon");

    /**
     * The (state, level, pos) lambda ignores its arguments and answers false everywhere.
     */
    public static final RegistryObject<DomainBlock> LAND_OF_THE_RISING_SUN_WALL = BLOCKS.register("land_of_the_rising_sun_wall",
            () -> new DomainBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(-1.0F, 8.0F)
                    .m_60960_((state, level, pos) -> false)
                    .m_222994_()));

    public static final RegistryObject<DomainBlock> LAND_OF_THE_RISING_SUN_GOLD = BLOCKS.register("land_of_the_rising_sun_gold",
            () -> new DomainBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(-1.0F, 8.0F)
                    .m_60960_((state, level, pos) -> false)
                    .m_222994_()));

    /**
     * Uses the same chain as the two blocks above plus m_60953_, whose lambda returns 15 for every
     * block state.
     */
    public static final RegistryObject<DomainBlock> LAND_OF_THE_RISING_SUN_LANTERN = BLOCKS.register("land_of_the_rising_sun_lantern",
            () -> new DomainBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(-1.0F, 8.0F)
                    .m_60960_((state, level, pos) -> false)
                    .m_60953_(state -> 15)
                    .m_222994_()));

    public static void register() {
    }
}
