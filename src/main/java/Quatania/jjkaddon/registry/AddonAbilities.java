/*
 * Registers the addon's abilities into the shared ability register JJKAbilities.ABILITIES, with
 * one static RegistryObject field for each ability. Each field pairs a prefixed name with a
 * constructor reference, and the register calls that constructor later, when the registry is
 * filled, not when the field is set. All the fields are set during class initialization, so
 * nothing is handed to the register until something first touches this class, and register()
 * exists to do that. Other code uses the fields as handles to look an ability up once registration
 * has run.
 */
package Quatania.jjkaddon.registry;

import Quatania.jjkaddon.abilities.Airwalk;
import Quatania.jjkaddon.abilities.Blackhole;
import Quatania.jjkaddon.abilities.BloodArmour;
import Quatania.jjkaddon.abilities.BloodExplode;
import Quatania.jjkaddon.abilities.BloodReabsorb;
import Quatania.jjkaddon.abilities.BloodWave;
import Quatania.jjkaddon.abilities.CelestialStar;
import Quatania.jjkaddon.abilities.DenseAttraction;
import Quatania.jjkaddon.abilities.EnergyGrenade;
import Quatania.jjkaddon.abilities.FlowingRedScale;
import Quatania.jjkaddon.abilities.FlowingRedScaleStack;
import Quatania.jjkaddon.abilities.GravityInflux;
import Quatania.jjkaddon.abilities.HomingLight;
import Quatania.jjkaddon.abilities.IdleDeathGamble;
import Quatania.jjkaddon.abilities.Kai;
import Quatania.jjkaddon.abilities.KaminoFuga;
import Quatania.jjkaddon.abilities.LandOfTheRisingSun;
import Quatania.jjkaddon.abilities.Leap;
import Quatania.jjkaddon.abilities.LightArray;
import Quatania.jjkaddon.abilities.PiercingBlood;
import Quatania.jjkaddon.abilities.ReserveBall;
import Quatania.jjkaddon.abilities.Rest;
import Quatania.jjkaddon.abilities.ReversalRedBurst;
import Quatania.jjkaddon.abilities.ScissorsSlash;
import Quatania.jjkaddon.abilities.ShadowClone;
import Quatania.jjkaddon.abilities.ShieldBurst;
import Quatania.jjkaddon.abilities.ShutterDoors;
import Quatania.jjkaddon.abilities.SlowFall;
import Quatania.jjkaddon.abilities.SoulDismantle;
import Quatania.jjkaddon.abilities.SoulFireFists;
import Quatania.jjkaddon.abilities.SoulObliteration;
import Quatania.jjkaddon.abilities.SoulTrial;
import Quatania.jjkaddon.abilities.Sublightspeed;
import Quatania.jjkaddon.abilities.Telekinesis;
import Quatania.jjkaddon.abilities.TheZone;
import Quatania.jjkaddon.abilities.Uppercut;
import Quatania.jjkaddon.abilities.WingKing;

import net.minecraftforge.registries.RegistryObject;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.ability.base.Summon;

/**
 * Holds handles only. An ability instance is reached through get(), which works only after the
 * ability registry has been filled and fails if called before.
 */
public class AddonAbilities {
    /**
     * Names follow the pattern foyboysjjkaddon_<ability>, and the prefix keeps these ids apart
     * from other entries sharing JJKAbilities.ABILITIES. A DeferredRegister rejects a second
     * registration of the same name, so every name in this list must stay unique. Leap::new is
     * only a supplier: no Leap is built here, only when the register fills its registry.
     */
    public static final RegistryObject<Ability> LEAP = JJKAbilities.ABILITIES.register("foyboysjjkaddon_leap", Leap::new);
    public static final RegistryObject<Ability> AIRWALK = JJKAbilities.ABILITIES.register("foyboysjjkaddon_airwalk", Airwalk::new);
    public static final RegistryObject<Ability> SLOWFALL = JJKAbilities.ABILITIES.register("foyboysjjkaddon_slowfall", SlowFall::new);
    public static final RegistryObject<Ability> UPPERCUT = JJKAbilities.ABILITIES.register("foyboysjjkaddon_uppercut", Uppercut::new);
    /**
     * Only the ability is registered here. The entity it is paired with by name,
     * light_array_entity, is registered separately in AddonEntities.
     */
    public static final RegistryObject<Ability> LIGHT_ARRAY = JJKAbilities.ABILITIES.register("foyboysjjkaddon_light_array", LightArray::new);
    public static final RegistryObject<Ability> SUBLIGHTSPEED = JJKAbilities.ABILITIES.register("foyboysjjkaddon_sublightspeed", Sublightspeed::new);
    public static final RegistryObject<Ability> HOMINGLIGHT = JJKAbilities.ABILITIES.register("foyboysjjkaddon_hominglight", HomingLight::new);
    public static final RegistryObject<Ability> ENERGYGRENADE = JJKAbilities.ABILITIES.register("foyboysjjkaddon_energygrenade", EnergyGrenade::new);
    public static final RegistryObject<Ability> SOULOBLITERATION = JJKAbilities.ABILITIES.register("foyboysjjkaddon_soulobliteration", SoulObliteration::new);
    public static final RegistryObject<Ability> KAMINOFUGA = JJKAbilities.ABILITIES.register("foyboysjjkaddon_kaminofuga", KaminoFuga::new);
    /**
     * Typed as Summon<?> rather than Ability because register infers its type parameter from the
     * field, so callers get Summon methods without a cast. ShadowClone must therefore be a Summon,
     * and Summon must be an Ability for the register to accept it.
     */
    public static final RegistryObject<Summon<?>> SHADOWCLONE = JJKAbilities.ABILITIES.register("foyboysjjkaddon_shadowclone", ShadowClone::new);
    public static final RegistryObject<Ability> DENSE_ATTRACTION = JJKAbilities.ABILITIES.register("foyboysjjkaddon_denseattraction", DenseAttraction::new);
    /**
     * Uses the same Summon<?> typing as SHADOWCLONE. Widening either field to Ability would still
     * compile, but callers would lose the Summon-typed access.
     */
    public static final RegistryObject<Summon<?>> CELESTIALSTAR = JJKAbilities.ABILITIES.register("foyboysjjkaddon_celestialstar", CelestialStar::new);
    public static final RegistryObject<Ability> BLACKHOLE = JJKAbilities.ABILITIES.register("foyboysjjkaddon_blackhole", Blackhole::new);
    public static final RegistryObject<Ability> LANDOFTHERISINGSUN = JJKAbilities.ABILITIES.register("foyboysjjkaddon_landoftherisingsun", LandOfTheRisingSun::new);
    public static final RegistryObject<Ability> GRAVITYINFLUX = JJKAbilities.ABILITIES.register("foyboysjjkaddon_gravityinflux", GravityInflux::new);
    public static final RegistryObject<Ability> IDLEDEATHGAMBLE = JJKAbilities.ABILITIES.register("foyboysjjkaddon_idledeathgamble", IdleDeathGamble::new);
    public static final RegistryObject<Ability> SHUTTERDOORS = JJKAbilities.ABILITIES.register("foyboysjjkaddon_shutterdoors", ShutterDoors::new);
    public static final RegistryObject<Ability> RESERVEBALL = JJKAbilities.ABILITIES.register("foyboysjjkaddon_reserveball", ReserveBall::new);
    public static final RegistryObject<Ability> SCISSORSSLASH = JJKAbilities.ABILITIES.register("foyboysjjkaddon_scissorsslash", ScissorsSlash::new);
    public static final RegistryObject<Ability> SOULDISMANTLE = JJKAbilities.ABILITIES.register("foyboysjjkaddon_souldismantle", SoulDismantle::new);
    public static final RegistryObject<Ability> SOULTRIAL = JJKAbilities.ABILITIES.register("foyboysjjkaddon_soultrial", SoulTrial::new);
    public static final RegistryObject<Ability> KAI = JJKAbilities.ABILITIES.register("foyboysjjkaddon_kai", Kai::new);
    /**
     * Registry names are ids, not labels. Changing this one, for example to
     * foyboysjjkaddon_reversalredburst, creates a different entry, and anything keyed by the old
     * name no longer finds it.
     */
    public static final RegistryObject<Ability> REVERSALREDBURST = JJKAbilities.ABILITIES.register("foyboysjjkaddon_reversal_red_burst", ReversalRedBurst::new);
    public static final RegistryObject<Ability> TELEKINESIS = JJKAbilities.ABILITIES.register("foyboysjjkaddon_telekinesis", Telekinesis::new);
    public static final RegistryObject<Ability> SOULFIREFISTS = JJKAbilities.ABILITIES.register("foyboysjjkaddon_soulfirefists", SoulFireFists::new);
    public static final RegistryObject<Ability> REST = JJKAbilities.ABILITIES.register("foyboysjjkaddon_rest", Rest::new);
    public static final RegistryObject<Ability> THEZONE = JJKAbilities.ABILITIES.register("foyboysjjkaddon_thezone", TheZone::new);
    public static final RegistryObject<Ability> SHIELDBURST = JJKAbilities.ABILITIES.register("foyboysjjkaddon_shieldburst", ShieldBurst::new);

    // Blood System Abilities
    public static final RegistryObject<Ability> BLOODWAVE = JJKAbilities.ABILITIES.register("foyboysjjkaddon_bloodwave", BloodWave::new);
    public static final RegistryObject<Ability> BLOODREABSORB = JJKAbilities.ABILITIES.register("foyboysjjkaddon_bloodreabsorb", BloodReabsorb::new);
    public static final RegistryObject<Ability> PIERCINGBLOOD = JJKAbilities.ABILITIES.register("foyboysjjkaddon_piercingblood", PiercingBlood::new);
    public static final RegistryObject<Ability> BLOODEXPLODE = JJKAbilities.ABILITIES.register("foyboysjjkaddon_bloodexplode", BloodExplode::new);
    /**
     * Separate from the blood_armour item in AddonItems: that entry lives in the item registry and
     * this one in the ability register, so the similar names do not collide.
     */
    public static final RegistryObject<Ability> BLOODARMOUR = JJKAbilities.ABILITIES.register("foyboysjjkaddon_bloodarmour", BloodArmour::new);
    public static final RegistryObject<Ability> WINGKING = JJKAbilities.ABILITIES.register("foyboysjjkaddon_wingking", WingKing::new);

    // Flowing Red Scale System Abilities
    public static final RegistryObject<Ability> FLOWINGREDSCALE = JJKAbilities.ABILITIES.register("foyboysjjkaddon_flowingredscale", FlowingRedScale::new);
    /**
     * Registered as its own entry next to FLOWINGREDSCALE. Each of the two is looked up by its own
     * name and handle.
     */
    public static final RegistryObject<Ability> FLOWINGREDSCALESTACK = JJKAbilities.ABILITIES.register("foyboysjjkaddon_flowingredscalestack", FlowingRedScaleStack::new);


    /**
     * Has no body, but calling it is a static method access, which makes the JVM run this class's
     * static initializers and so every register call above. It must run before the ability
     * registry is filled, because a DeferredRegister refuses new entries once its registry event
     * has fired.
     */
    public static void register() {}
}
