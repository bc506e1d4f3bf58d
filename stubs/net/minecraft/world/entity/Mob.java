// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A living entity with AI: goal and target selectors, navigation and a move control, a target. Its server AI step
 * ticks the target selector, the goals, the navigation, m_8024_ (customServerAiStep), then the move control.
 */
public abstract class Mob extends LivingEntity {
    /** goalSelector */
    protected final GoalSelector f_21345_;
    /** targetSelector */
    protected final GoalSelector f_21346_;
    /** moveControl */
    protected MoveControl f_21342_;
    /** navigation */
    protected PathNavigation f_21344_;
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21342_ = new MoveControl(this);
        this.f_21344_ = this.m_6037_(level);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    /** createMobAttributes: the living attributes plus a follow range of 16. */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D);
    }

    /** registerGoals: called once on the server from the constructor. */
    protected void m_8099_() {
    }

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) {
        return new PathNavigation(this, level);
    }

    /** getMoveControl */
    public MoveControl m_21566_() {
        return f_21342_;
    }

    /** getTarget */
    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget */
    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    /** setPersistenceRequired: mobs never despawn in the stand-in, so there is nothing to keep. */
    public void m_21530_() {
    }

    /** setSpeed: also the forward input, as the move control drives it. */
    @Override
    public void m_7910_(float speed) {
        super.m_7910_(speed);
        this.m_21564_(speed);
    }

    @Override
    protected void m_6140_() {
        this.f_21346_.m_25373_();
        this.f_21345_.m_25373_();
        this.f_21344_.m_7638_();
        this.m_8024_();
        this.f_21342_.m_8126_();
    }

    /** customServerAiStep */
    protected void m_8024_() {
    }

    /** doHurtTarget: hits the target for the attack damage attribute. */
    @Override
    public boolean m_7327_(Entity target) {
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        boolean hit = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        this.m_21335_(target);
        return hit;
    }

    /** interact: hands over to mobInteract. */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return this.m_6071_(player, hand);
    }

    /** mobInteract */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
