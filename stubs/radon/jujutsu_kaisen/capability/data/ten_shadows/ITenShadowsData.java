// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.capability.data.ten_shadows;

import radon.jujutsu_kaisen.ability.base.Ability;

/** Ten Shadows state of a living entity: the abilities it has adapted to. */
public interface ITenShadowsData {
    boolean isAdaptedTo(Ability ability);

    void addAdaptation(Ability ability);
}
