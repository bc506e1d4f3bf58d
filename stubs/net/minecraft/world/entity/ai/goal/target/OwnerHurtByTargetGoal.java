// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** A tame animal targets whatever last hurt its owner. */
public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private int timestamp = Integer.MIN_VALUE;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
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
        LivingEntity attacker = owner.m_21188_();
        return attacker != null && owner.m_21213_() != timestamp && tameAnimal.m_6779_(attacker);
    }

    @Override
    public void m_8056_() {
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner != null) {
            f_26137_ = owner.m_21188_();
            tameAnimal.m_6710_(f_26137_);
            timestamp = owner.m_21213_();
        }
    }
}
