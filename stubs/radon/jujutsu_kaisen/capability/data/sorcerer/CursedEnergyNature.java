// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.capability.data.sorcerer;

/** How a sorcerer's cursed energy behaves. */
public enum CursedEnergyNature {
    BASIC,
    DIVERGENT
}
