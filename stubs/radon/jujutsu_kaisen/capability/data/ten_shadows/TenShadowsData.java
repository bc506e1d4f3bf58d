// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.capability.data.ten_shadows;

import java.util.LinkedHashSet;
import java.util.Set;

import radon.jujutsu_kaisen.ability.base.Ability;

/** The Ten Shadows data of one living entity. */
public class TenShadowsData implements ITenShadowsData {
    private final Set<Ability> adapted = new LinkedHashSet<>();

    @Override
    public boolean isAdaptedTo(Ability ability) {
        return adapted.contains(ability);
    }

    @Override
    public void addAdaptation(Ability ability) {
        adapted.add(ability);
    }
}
