// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** An animal that can be tamed and has an owner (kept by UUID, looked up in its level). */
public abstract class TamableAnimal extends Animal {
    private boolean tame;
    @Nullable
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** isTame */
    public boolean m_21824_() {
        return tame;
    }

    /** setTame */
    public void m_7105_(boolean tame) {
        this.tame = tame;
    }

    /** getOwnerUUID */
    @Nullable
    public UUID m_21805_() {
        return ownerUUID;
    }

    /** setOwnerUUID */
    public void m_21816_(@Nullable UUID uuid) {
        this.ownerUUID = uuid;
    }

    /** getOwner: the living entity with the owner UUID in this level, or null. */
    @Nullable
    public LivingEntity m_269323_() {
        UUID uuid = this.ownerUUID;
        Level level = this.m_9236_();
        if (uuid == null || level == null) return null;
        if (level instanceof ServerLevel server) {
            Entity e = server.m_8791_(uuid);
            return e instanceof LivingEntity l ? l : null;
        }
        List<LivingEntity> found = level.m_6443_(LivingEntity.class,
                new AABB(-3.0E7D, -1.0E4D, -3.0E7D, 3.0E7D, 1.0E4D, 3.0E7D), e -> uuid.equals(e.m_20148_()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** isAlliedTo: a tame animal is allied to its owner and the owner's allies. */
    @Override
    public boolean m_7307_(Entity other) {
        if (this.tame) {
            LivingEntity owner = this.m_269323_();
            if (other == owner) return true;
            if (owner != null) return owner.m_7307_(other);
        }
        return super.m_7307_(other);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("Tame", tame);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
        tame = tag.m_128471_("Tame");
    }
}
