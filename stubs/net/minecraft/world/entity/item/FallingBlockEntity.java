// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A block that falls as an entity and is placed again where it lands (gone after 600 ticks of falling). */
public class FallingBlockEntity extends Entity {
    private BlockState blockState;
    /** time: ticks since it started falling */
    public int f_31942_;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.f_20450_, level);
        this.blockState = state;
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    /** fall: turns the block at pos into a falling block entity (the block is removed, the entity added to the level). */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_(),
                pos.m_123343_() + 0.5D, state);
        level.m_7471_(pos, false);
        level.m_7967_(entity);
        return entity;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        f_31942_ = tag.m_128451_("Time");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Time", f_31942_);
    }

    @Override
    public void m_8119_() {
        if (blockState == null || blockState.m_60795_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        ++f_31942_;
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (!this.m_9236_().f_46443_) {
            if (this.m_20096_()) {
                BlockPos pos = this.m_20183_();
                if (this.m_9236_().m_8055_(pos).m_60795_()) {
                    this.m_9236_().m_7731_(pos, blockState, 3);
                }
                this.m_146870_();
                return;
            }
            if (f_31942_ > 600) {
                this.m_146870_();
                return;
            }
        }
        Vec3 v = this.m_20184_();
        this.m_20334_(v.f_82479_ * 0.98D, v.f_82480_ * 0.98D, v.f_82481_ * 0.98D);
    }
}
