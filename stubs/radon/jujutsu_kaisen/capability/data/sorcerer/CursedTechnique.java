// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.capability.data.sorcerer;

/** The base mod's cursed techniques that this mod names. */
public enum CursedTechnique {
    LIMITLESS,
    SHRINE,
    TEN_SHADOWS,
    IDLE_TRANSFIGURATION
}
