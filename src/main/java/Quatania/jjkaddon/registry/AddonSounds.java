/*
 * Registers three sound events under foyboysjjkaddon, each made by SoundEvent.m_262824_ from a
 * ResourceLocation whose path equals its registry name.
 */
package Quatania.jjkaddon.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AddonSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "foyboysjjkaddon");
    /**
     * Keep the ResourceLocation path and the register name identical, as all three entries do (for
     * example idle_transfiguration in both), so the sound's id matches its registry key.
     */
    public static final RegistryObject<SoundEvent> IDLE_TRANSFIGURATION = SOUNDS.register("idle_transfiguration", () -> SoundEvent.m_262824_(new ResourceLocation("foyboysjjkaddon", "idle_transfiguration")));

    public static final RegistryObject<SoundEvent> JACKPOT_THEME = SOUNDS.register("jackpot_theme", () -> SoundEvent.m_262824_(new ResourceLocation("foyboysjjkaddon", "jackpot_theme")));

    public static final RegistryObject<SoundEvent> KAI = SOUNDS.register("kai", () -> SoundEvent.m_262824_(new ResourceLocation("foyboysjjkaddon", "kai")));
}
