// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.entity.ten_shadows.base;

import java.util.Optional;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.level.Level;

import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.ability.base.Summon;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.entity.base.ISorcerer;

/**
 * A summoned creature with an owner (kept as the tamable animal's owner). On the server it leaves
 * the world when its owner is no longer in its level or is dead, or when the toggled ability that
 * summoned it is no longer on for the owner. It takes its owner's fights through its target goals.
 */
public abstract class TenShadowsSummon extends TamableAnimal implements ISorcerer {
    protected TenShadowsSummon(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** registerGoals: targets what hurts the owner, what the owner hurts, and what hurts the summon. */
    @Override
    protected void m_8099_() {
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    public void setOwner(LivingEntity owner) {
        this.m_21816_(owner.m_20148_());
    }

    public abstract boolean canChant();

    @Override
    public abstract boolean hasMeleeAttack();

    @Override
    public abstract boolean hasArms();

    public abstract boolean canJump();

    protected abstract boolean isCustom();

    protected abstract boolean canFly();

    public abstract Summon<?> getAbility();

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_ || this.m_213877_() || this.m_21805_() == null) return;

        LivingEntity owner = this.m_269323_();

        if (owner == null || !owner.m_6084_() || !this.isStillSummoned(owner)) {
            this.m_146870_();
        }
    }

    private boolean isStillSummoned(LivingEntity owner) {
        Summon<?> ability = this.getAbility();
        if (ability == null || ability.getActivationType(owner) != Ability.ActivationType.TOGGLED) return true;
        Optional<ISorcererData> data = owner.getCapability(SorcererDataHandler.INSTANCE).resolve();
        return data.isEmpty() || data.get().hasToggled(ability);
    }
}
