// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.world.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import radon.jujutsu_kaisen.JujutsuKaisen;

/** The base mod's dimensions. */
public class JJKDimensions {
    public static final ResourceKey<Level> LIMBO_KEY = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(JujutsuKaisen.MOD_ID, "limbo"));
}
