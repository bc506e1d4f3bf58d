// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.capability.data.sorcerer;

/** Innate traits a sorcerer can carry. */
public enum Trait {
    HEAVENLY_RESTRICTION,
    PRODIGY,
    INCARNATED,
    VESSEL,
    DEATH_PAINTING
}
