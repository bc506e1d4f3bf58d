// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** A goal with its priority in a selector, and whether it is running. */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean isRunning;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** getGoal */
    public Goal m_26015_() {
        return goal;
    }

    /** getPriority */
    public int m_26012_() {
        return priority;
    }

    /** isRunning */
    public boolean m_7620_() {
        return isRunning;
    }

    @Override
    public boolean m_8036_() {
        return goal.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return goal.m_8045_();
    }

    @Override
    public boolean m_6767_() {
        return goal.m_6767_();
    }

    @Override
    public void m_8056_() {
        if (!isRunning) {
            isRunning = true;
            goal.m_8056_();
        }
    }

    @Override
    public void m_8041_() {
        if (isRunning) {
            isRunning = false;
            goal.m_8041_();
        }
    }

    @Override
    public void m_8037_() {
        goal.m_8037_();
    }

    @Override
    public void m_7021_(EnumSet<Goal.Flag> flags) {
        goal.m_7021_(flags);
    }

    @Override
    public EnumSet<Goal.Flag> m_7684_() {
        return goal.m_7684_();
    }

    @Override
    public boolean equals(Object o) {
        // Compares wrapped goals by identity and hashes by identity; Minecraft uses the goal's own
        // equals and hashCode, which differs for goals that override them.
        return this == o || (o instanceof WrappedGoal w && w.goal == goal);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(goal);
    }
}
