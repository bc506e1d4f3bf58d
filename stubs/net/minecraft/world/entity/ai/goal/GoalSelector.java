// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A mob's goals by priority. Each tick: running goals that may not continue stop; goals that can be used start
 * unless a running goal of the same or higher priority (lower number) holds one of their flags; running goals tick.
 */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public GoalSelector() {
    }

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** getAvailableGoals: the live set (changes to it change the selector). */
    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    /** tick */
    public void m_25373_() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        goals.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
        for (WrappedGoal w : goals) {
            if (w.m_7620_() && !w.m_8045_()) {
                w.m_8041_();
            }
        }
        for (WrappedGoal w : goals) {
            if (!w.m_7620_() && !blocked(goals, w) && w.m_8036_()) {
                w.m_8056_();
            }
        }
        for (WrappedGoal w : goals) {
            if (w.m_7620_() && availableGoals.contains(w)) {
                w.m_8037_();
            }
        }
    }

    private static boolean blocked(List<WrappedGoal> goals, WrappedGoal candidate) {
        for (WrappedGoal other : goals) {
            if (other == candidate || !other.m_7620_()) continue;
            if (other.m_26012_() <= candidate.m_26012_()) {
                for (Goal.Flag flag : candidate.m_7684_()) {
                    if (other.m_7684_().contains(flag)) return true;
                }
            }
        }
        return false;
    }
}
