// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** A tame animal targets whatever its owner last hurt. */
public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private int timestamp = Integer.MIN_VALUE;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
    }

    @Override
    public boolean m_8036_() {
        // Unlike Minecraft, the stub never checks whether the animal is ordered to sit and never
        // calls wantsToAttack.
        if (!tameAnimal.m_21824_()) return false;
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner == null) return false;
        LivingEntity victim = owner.m_21214_();
        return victim != null && victim != tameAnimal && owner.m_21215_() != timestamp && tameAnimal.m_6779_(victim);
    }

    @Override
    public void m_8056_() {
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner != null) {
            f_26137_ = owner.m_21214_();
            tameAnimal.m_6710_(f_26137_);
            timestamp = owner.m_21215_();
        }
    }
}
