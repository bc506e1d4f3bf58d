// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.capability.data.sorcerer;

/** What kind of jujutsu user an entity is. */
public enum JujutsuType {
    SORCERER,
    CURSE
}
