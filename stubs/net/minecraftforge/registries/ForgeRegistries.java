// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The game's registries (blocks first, then items, then the rest: their registry events go in this order). */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.getOrCreate(new ResourceLocation("minecraft", "block"));
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.getOrCreate(new ResourceLocation("minecraft", "item"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.getOrCreate(new ResourceLocation("minecraft", "entity_type"));
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.getOrCreate(new ResourceLocation("minecraft", "sound_event"));
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.getOrCreate(new ResourceLocation("minecraft", "mob_effect"));

    private ForgeRegistries() {
    }
}
