// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Leads a mob to a target point in a straight line, through its move control (no path finding). */
public class PathNavigation {
    /** mob */
    protected final Mob f_26494_;
    /** level */
    protected final Level f_26495_;
    private boolean canFloat;
    @Nullable
    private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /** setCanFloat */
    public void m_7008_(boolean canFloat) {
        this.canFloat = canFloat;
    }

    /** canFloat */
    public boolean m_26576_() {
        return canFloat;
    }

    /** moveTo a point */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    /** moveTo an entity (its current position) */
    public boolean m_5624_(Entity entity, double speedModifier) {
        return this.m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speedModifier);
    }

    /** stop */
    public void m_26573_() {
        this.target = null;
    }

    /** isDone */
    public boolean m_26571_() {
        return target == null;
    }

    /** tick: done within 0.5 blocks, otherwise steers the move control at the target. */
    public void m_7638_() {
        if (target == null) return;
        if (f_26494_.m_20238_(target) < 0.25D) {
            target = null;
            return;
        }
        f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speedModifier);
    }
}
