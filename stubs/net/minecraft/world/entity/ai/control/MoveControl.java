// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Turns a mob toward a wanted position and sets its speed (forward input) to get there; the mob's travel moves it. */
public class MoveControl {
    /** mob */
    protected final Mob f_24974_;
    /** wantedX, wantedY, wantedZ */
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    /** speedModifier */
    protected double f_24978_;
    /** operation */
    protected MoveControl.Operation f_24981_ = MoveControl.Operation.WAIT;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    /** setWantedPosition */
    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speedModifier;
        this.f_24981_ = MoveControl.Operation.MOVE_TO;
    }

    /** tick: one step toward the wanted position (then waits for a new one). */
    public void m_8126_() {
        if (f_24981_ == MoveControl.Operation.MOVE_TO) {
            f_24981_ = MoveControl.Operation.WAIT;
            double dx = f_24975_ - f_24974_.m_20185_();
            double dy = f_24976_ - f_24974_.m_20186_();
            double dz = f_24977_ - f_24974_.m_20189_();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
                f_24974_.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            f_24974_.m_146922_(this.m_24991_(f_24974_.m_146908_(), yaw, 90.0F));
            f_24974_.m_7910_((float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)));
        } else {
            f_24974_.m_21564_(0.0F);
        }
    }

    /** rotlerp: turns from one angle toward another by at most maxTurn degrees. */
    protected float m_24991_(float from, float to, float maxTurn) {
        float diff = to - from;
        diff = ((diff % 360.0F) + 540.0F) % 360.0F - 180.0F;
        diff = Math.max(-maxTurn, Math.min(maxTurn, diff));
        float result = from + diff;
        if (result < 0.0F) result += 360.0F;
        else if (result > 360.0F) result -= 360.0F;
        return result;
    }

    public enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING
    }
}
