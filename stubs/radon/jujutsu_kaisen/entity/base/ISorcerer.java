// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.entity.base;

/** A non-player entity that fights like a sorcerer. */
public interface ISorcerer {
    boolean hasMeleeAttack();

    boolean hasArms();
}
