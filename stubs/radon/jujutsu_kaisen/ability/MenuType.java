// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.ability;

/** Which ability menu lists an ability. */
public enum MenuType {
    NONE,
    RADIAL,
    J2TSU,
    MELEE
}
