// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import radon.jujutsu_kaisen.JujutsuKaisen;

/** The base mod's status effects that this mod gives or checks; they mark the entity and do nothing per tick. */
public class JJKEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, JujutsuKaisen.MOD_ID);

    public static final RegistryObject<MobEffect> STUN = EFFECTS.register("stun",
            () -> new JJKEffect(MobEffectCategory.HARMFUL, 0x5A5A5A));
    public static final RegistryObject<MobEffect> DOMAINSTUN = EFFECTS.register("domain_stun",
            () -> new JJKEffect(MobEffectCategory.HARMFUL, 0x2B2B52));
    public static final RegistryObject<MobEffect> STAGGER = EFFECTS.register("stagger",
            () -> new JJKEffect(MobEffectCategory.HARMFUL, 0x8B5A2B));
    public static final RegistryObject<MobEffect> TRANSFIGURED_SOUL = EFFECTS.register("transfigured_soul",
            () -> new JJKEffect(MobEffectCategory.HARMFUL, 0x4E7A5A));

    /** A plain effect of the base mod. */
    public static class JJKEffect extends MobEffect {
        public JJKEffect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}
