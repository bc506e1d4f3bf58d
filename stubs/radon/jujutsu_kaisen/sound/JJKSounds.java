// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import radon.jujutsu_kaisen.JujutsuKaisen;

/** The base mod's sound events that this mod plays. */
public class JJKSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, JujutsuKaisen.MOD_ID);

    public static final RegistryObject<SoundEvent> SPARK = register("spark");
    public static final RegistryObject<SoundEvent> SLASH = register("slash");
    public static final RegistryObject<SoundEvent> FIRE_ARROW = register("fire_arrow");
    public static final RegistryObject<SoundEvent> FLAME_EXPLOSION = register("flame_explosion");
    public static final RegistryObject<SoundEvent> RED_EXPLOSION = register("red_explosion");
    public static final RegistryObject<SoundEvent> HOLLOW_PURPLE_EXPLOSION = register("hollow_purple_explosion");
    public static final RegistryObject<SoundEvent> JACOBS_CHARGE = register("jacobs_charge");

    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(JujutsuKaisen.MOD_ID, name)));
    }
}
