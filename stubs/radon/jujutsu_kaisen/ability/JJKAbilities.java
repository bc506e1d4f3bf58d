// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.ability;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryBuilder;
import net.minecraftforge.registries.RegistryObject;

import radon.jujutsu_kaisen.JujutsuKaisen;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.ability.misc.PlainAbility;
import radon.jujutsu_kaisen.ability.misc.PlainDomain;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;

/**
 * The ability registry (jujutsu_kaisen:ability, made by NewRegistryEvent) and its register, which
 * other mods add to as well. Every registered ability counts the same: keys, lookups and triggers
 * go through the registry. The base abilities this mod names are plain ones here.
 */
public class JJKAbilities {
    public static final DeferredRegister<Ability> ABILITIES =
            DeferredRegister.create(new ResourceLocation(JujutsuKaisen.MOD_ID, "ability"), JujutsuKaisen.MOD_ID);
    public static final Supplier<IForgeRegistry<Ability>> ABILITY_REGISTRY = ABILITIES.makeRegistry(RegistryBuilder::new);

    // Toggled
    public static final RegistryObject<Ability> DOMAIN_AMPLIFICATION = ABILITIES.register("domain_amplification",
            () -> new PlainAbility(Ability.ActivationType.TOGGLED, 1.0F, 100, null, MenuType.RADIAL));
    public static final RegistryObject<Ability> INFINITY = ABILITIES.register("infinity",
            () -> new PlainAbility(Ability.ActivationType.TOGGLED, 0.5F, 20, CursedTechnique.LIMITLESS, MenuType.RADIAL));
    public static final RegistryObject<Ability> CURSED_ENERGY_SHIELD = ABILITIES.register("cursed_energy_shield",
            () -> new PlainAbility(Ability.ActivationType.TOGGLED, 1.0F, 20, null, MenuType.RADIAL));
    public static final RegistryObject<Ability> CURSED_ENERGY_FLOW = ABILITIES.register("cursed_energy_flow",
            () -> new PlainAbility(Ability.ActivationType.TOGGLED, 0.5F, 0, null, MenuType.RADIAL));
    public static final RegistryObject<Ability> ANGEL_WINGS = ABILITIES.register("angel_wings",
            () -> new PlainAbility(Ability.ActivationType.TOGGLED, 1.0F, 20, null, MenuType.RADIAL));
    public static final RegistryObject<Ability> RATIO_RULE = ABILITIES.register("ratio_rule",
            () -> new PlainAbility(Ability.ActivationType.TOGGLED, 0.5F, 100, null, MenuType.RADIAL));
    public static final RegistryObject<Ability> INSTANT_SPIRIT_BODY_OF_DISTORTED_KILLING = ABILITIES.register("instant_spirit_body_of_distorted_killing",
            () -> new PlainAbility(Ability.ActivationType.TOGGLED, 2.0F, 200, CursedTechnique.IDLE_TRANSFIGURATION, MenuType.RADIAL));

    // Instant
    public static final RegistryObject<Ability> BARRAGE = ABILITIES.register("barrage",
            () -> new PlainAbility(Ability.ActivationType.INSTANT, 20.0F, 20, null, MenuType.MELEE));
    public static final RegistryObject<Ability> FIRE_ARROW = ABILITIES.register("fire_arrow",
            () -> new PlainAbility(Ability.ActivationType.INSTANT, 500.0F, 400, CursedTechnique.SHRINE, MenuType.J2TSU));

    // Channelled
    public static final RegistryObject<Ability> PUNCH = ABILITIES.register("punch",
            () -> new PlainAbility(Ability.ActivationType.CHANNELED, 0.0F, 10, null, MenuType.MELEE));
    public static final RegistryObject<Ability> SLAM = ABILITIES.register("slam",
            () -> new PlainAbility(Ability.ActivationType.CHANNELED, 0.0F, 40, null, MenuType.MELEE));
    public static final RegistryObject<Ability> RCT1 = ABILITIES.register("rct1",
            () -> new PlainAbility(Ability.ActivationType.CHANNELED, 5.0F, 0, null, MenuType.RADIAL));

    // Domains
    public static final RegistryObject<Ability> MALEVOLENT_SHRINE = ABILITIES.register("malevolent_shrine",
            () -> new PlainDomain(CursedTechnique.SHRINE));
    public static final RegistryObject<Ability> SELF_EMBODIMENT_OF_PERFECTION = ABILITIES.register("self_embodiment_of_perfection",
            () -> new PlainDomain(CursedTechnique.IDLE_TRANSFIGURATION));
    public static final RegistryObject<Ability> CHIMERA_SHADOW_GARDEN = ABILITIES.register("chimera_shadow_garden",
            () -> new PlainDomain(CursedTechnique.TEN_SHADOWS));

    @Nullable
    private static ISorcererData data(LivingEntity owner) {
        return owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);
    }

    /** The ability's registry id, or null while it is not registered. */
    @Nullable
    public static ResourceLocation getKey(Ability ability) {
        IForgeRegistry<Ability> registry = ABILITY_REGISTRY.get();
        return registry == null ? null : registry.getKey(ability);
    }

    @Nullable
    public static Ability getValue(ResourceLocation key) {
        IForgeRegistry<Ability> registry = ABILITY_REGISTRY.get();
        return registry == null ? null : registry.getValue(key);
    }

    public static boolean hasToggled(LivingEntity owner, Ability ability) {
        ISorcererData data = data(owner);
        return data != null && data.hasToggled(ability);
    }

    public static boolean isChanneling(LivingEntity owner, Ability ability) {
        ISorcererData data = data(owner);
        return data != null && data.isChanneling(ability);
    }

    public static boolean hasTrait(LivingEntity owner, Trait trait) {
        ISorcererData data = data(owner);
        return data != null && data.hasTrait(trait);
    }
}
