// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import radon.jujutsu_kaisen.ability.base.DomainExpansion;
import radon.jujutsu_kaisen.entity.base.DomainExpansionEntity;

/**
 * A closed domain: on its first server tick it walls itself in with a one-block sphere shell of
 * the given radius, built from the ability's getBlocks() (picked at random, so a block listed
 * more often shows up more), and lays a floor of getBottomFloorBlocks() one block below its
 * centre. The blocks inside are each handed to the ability's onHitBlock once. Everything it
 * replaced is put back when it is removed.
 */
public class ClosedDomainExpansionEntity extends DomainExpansionEntity {
    private int radius;
    private boolean built;
    private final Map<BlockPos, BlockState> replaced = new LinkedHashMap<>();

    public ClosedDomainExpansionEntity(EntityType<? extends ClosedDomainExpansionEntity> type, Level level) {
        super(type, level);
    }

    public ClosedDomainExpansionEntity(EntityType<? extends ClosedDomainExpansionEntity> type, LivingEntity owner, DomainExpansion ability, int radius) {
        super(type, owner, ability);
        this.radius = radius;
    }

    public ClosedDomainExpansionEntity(LivingEntity owner, DomainExpansion ability, int radius) {
        this(JJKEntities.CLOSED_DOMAIN_EXPANSION.get(), owner, ability, radius);
    }

    @Override
    protected double getSize() {
        return this.radius;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("radius", this.radius);
        tag.m_128379_("built", this.built);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.radius = tag.m_128451_("radius");
        this.built = tag.m_128471_("built");
    }

    @Override
    protected void onServerTick(LivingEntity owner, DomainExpansion ability) {
        if (!this.built) {
            this.built = true;
            this.createBarrier(owner, ability);
        }
    }

    private void createBarrier(LivingEntity owner, DomainExpansion ability) {
        Level level = this.m_9236_();
        List<Block> walls = ability.getBlocks();
        List<Block> floor = ability.getBottomFloorBlocks();

        int cx = (int) Math.floor(this.m_20185_());
        int cy = (int) Math.floor(this.m_20186_());
        int cz = (int) Math.floor(this.m_20189_());
        int r = this.radius;

        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (distance > r) continue;

                    BlockPos pos = new BlockPos(cx + dx, cy + dy, cz + dz);

                    if (distance > r - 1) {
                        this.place(level, pos, walls);
                    } else if (dy == -1) {
                        this.place(level, pos, floor);
                    } else if (!level.m_8055_(pos).m_60795_()) {
                        ability.onHitBlock(this, owner, pos);
                    }
                }
            }
        }
    }

    private void place(Level level, BlockPos pos, List<Block> blocks) {
        if (blocks == null || blocks.isEmpty()) return;
        Block block = blocks.get(this.f_19796_.m_188503_(blocks.size()));
        this.replaced.putIfAbsent(pos, level.m_8055_(pos));
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!this.m_9236_().f_46443_) {
            // The barrier comes down with the domain.
            for (Map.Entry<BlockPos, BlockState> entry : this.replaced.entrySet()) {
                this.m_9236_().m_7731_(entry.getKey(), entry.getValue(), 3);
            }
            this.replaced.clear();
        }
        super.m_142687_(reason);
    }
}
