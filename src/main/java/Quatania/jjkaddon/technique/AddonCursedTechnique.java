/*
 * Defines the addon's cursed techniques, each pairing an optional domain ability with an ordered
 * list of other abilities taken from AddonAbilities. Every constant calls get() on its registry
 * entries while the enum class initializes, so the enum must first be touched only after ability
 * registration has finished.
 */
package Quatania.jjkaddon.technique;

import Quatania.jjkaddon.registry.AddonAbilities;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.base.Ability;

public enum AddonCursedTechnique {

    // Domain is passed as the first constructor argument.
    SOLAR_MANIPULATION(
            AddonAbilities.LANDOFTHERISINGSUN.get(),
            AddonAbilities.BLACKHOLE.get(),
            AddonAbilities.SUBLIGHTSPEED.get(),
            AddonAbilities.CELESTIALSTAR.get(),
            AddonAbilities.HOMINGLIGHT.get(),
            AddonAbilities.LIGHT_ARRAY.get(),
            AddonAbilities.ENERGYGRENADE.get(),
            AddonAbilities.DENSE_ATTRACTION.get(),
            AddonAbilities.GRAVITYINFLUX.get()
    ),
    IDLE_DEATH_GAMBLE(
            AddonAbilities.IDLEDEATHGAMBLE.get(),
            AddonAbilities.RESERVEBALL.get(),
            AddonAbilities.SHUTTERDOORS.get()
    ),
    SHRINE(
            null,   // No domain
            AddonAbilities.SCISSORSSLASH.get(),
            AddonAbilities.SOULDISMANTLE.get(),
            AddonAbilities.SOULTRIAL.get(),
            AddonAbilities.KAI.get()
    ),
    BLOOD_MANIPULATION(
            null,   // No domain
            AddonAbilities.PIERCINGBLOOD.get(),
            AddonAbilities.BLOODWAVE.get(),
            AddonAbilities.REST.get(),
            AddonAbilities.BLOODREABSORB.get(),
            AddonAbilities.BLOODEXPLODE.get(),
            AddonAbilities.BLOODARMOUR.get(),
            AddonAbilities.FLOWINGREDSCALE.get(),
            AddonAbilities.FLOWINGREDSCALESTACK.get(),
            AddonAbilities.WINGKING.get()
    ),
    /**
     * The single null fills the domain slot; the varargs list is empty, so getAbilities returns a
     * zero-length array.
     */
    NO_TECHNIQUE(null);

    @Nullable
    private final Ability domain;
    private final Ability[] abilities;

    AddonCursedTechnique(@Nullable Ability domain, Ability... abilities) {
        this.domain = domain;
        this.abilities = abilities;
    }

    @Nullable
    public Ability getDomain() { return domain; }
    /**
     * Returns the enum's own array, not a copy, so writing into it changes the technique for every
     * caller.
     */
    public Ability[] getAbilities() { return abilities; }
}
