// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Leads a mob along a path; nothing here asks for one, so a mob's navigation has nothing to follow. */
public class PathNavigation {
    public PathNavigation(Mob mob, Level level) {
    }

    /** setCanFloat: the stand-in has no water to float in. */
    public void m_7008_(boolean canFloat) {
    }

    /** tick: no path to follow. */
    public void m_7638_() {
    }
}
