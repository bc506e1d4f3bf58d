// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Moves a flying mob straight toward the wanted position (up and down too), without gravity while moving. */
public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void m_8126_() {
        if (f_24981_ == MoveControl.Operation.MOVE_TO) {
            f_24981_ = MoveControl.Operation.WAIT;
            f_24974_.m_20242_(true);
            double dx = f_24975_ - f_24974_.m_20185_();
            double dy = f_24976_ - f_24974_.m_20186_();
            double dz = f_24977_ - f_24974_.m_20189_();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
                f_24974_.m_21567_(0.0F);
                f_24974_.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            f_24974_.m_146922_(this.m_24991_(f_24974_.m_146908_(), yaw, 90.0F));
            float speed = f_24974_.m_20096_()
                    ? (float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_))
                    : (float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22280_));
            f_24974_.m_7910_(speed);
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5D || Math.abs(horizontal) > 1.0E-5D) {
                float pitch = (float) (-(Math.atan2(dy, horizontal) * (180.0D / Math.PI)));
                f_24974_.m_146926_(this.m_24991_(f_24974_.m_146909_(), pitch, maxTurn));
                f_24974_.m_21567_(dy > 0.0D ? speed : -speed);
            }
        } else {
            if (!hoversInPlace) {
                f_24974_.m_20242_(false);
            }
            f_24974_.m_21567_(0.0F);
            f_24974_.m_21564_(0.0F);
        }
    }
}
