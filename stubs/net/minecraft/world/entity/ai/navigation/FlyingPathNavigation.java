// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Navigation for flying mobs. */
public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /** setCanOpenDoors: the stand-in has no doors. */
    public void m_26440_(boolean canOpenDoors) {
    }

    /** setCanPassDoors */
    public void m_26443_(boolean canPassDoors) {
    }
}
