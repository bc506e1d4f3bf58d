// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.entity.base;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.ability.base.DomainExpansion;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

/**
 * A domain expansion: the entity that stands for an owner's domain at the place it was cast.
 * While its owner lives (and, for a toggled domain, keeps it toggled) it lasts, and each server
 * tick the domain's ability hits every living entity inside it other than the owner
 * (DomainExpansion.onHitEntity, not instant: the ability keeps its own pace).
 */
public abstract class DomainExpansionEntity extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private LivingEntity cachedOwner;
    @Nullable
    private DomainExpansion ability;

    protected DomainExpansionEntity(EntityType<? extends DomainExpansionEntity> type, Level level) {
        super(type, level);
    }

    protected DomainExpansionEntity(EntityType<? extends DomainExpansionEntity> type, LivingEntity owner, DomainExpansion ability) {
        this(type, owner.m_9236_());
        this.ownerUUID = owner.m_20148_();
        this.cachedOwner = owner;
        this.ability = ability;
        this.m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner.m_146908_(), 0.0F);
    }

    @Nullable
    public LivingEntity getOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel level
                && level.m_8791_(this.ownerUUID) instanceof LivingEntity owner) {
            this.cachedOwner = owner;
            return owner;
        }
        return null;
    }

    @Nullable
    public DomainExpansion getAbility() {
        return this.ability;
    }

    /** Host helper: what a client copy learns when the server sends it this domain (its owner and ability). */
    public void readSpawnData(DomainExpansionEntity server) {
        this.ownerUUID = server.ownerUUID;
        this.ability = server.ability;
    }

    /** Every living entity inside the domain, its owner included. */
    public List<LivingEntity> getAffected() {
        AABB bounds = this.m_20191_().m_82400_(this.getSize());
        return this.m_9236_().m_6443_(LivingEntity.class, bounds, this::isAffected);
    }

    /** How far the domain reaches from its centre, in blocks. */
    protected abstract double getSize();

    protected boolean isAffected(LivingEntity entity) {
        if (entity.m_213877_() || !entity.m_6084_()) return false;
        double dx = entity.m_20185_() - this.m_20185_();
        double dy = entity.m_20186_() - this.m_20186_();
        double dz = entity.m_20189_() - this.m_20189_();
        return Math.sqrt(dx * dx + dy * dy + dz * dz) < this.getSize();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("owner", this.ownerUUID);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("owner")) {
            this.ownerUUID = tag.m_128342_("owner");
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            LivingEntity owner = this.getOwner();

            if (owner == null || !owner.m_6084_() || this.ability == null || !this.isStillToggled(owner)) {
                this.m_146870_();
                return;
            }

            this.onServerTick(owner, this.ability);

            for (LivingEntity entity : this.getAffected()) {
                if (entity == owner) continue;
                this.ability.onHitEntity(this, owner, entity, false);
            }
        }
    }

    /** Work a subclass does each server tick before the entities inside are hit. */
    protected void onServerTick(LivingEntity owner, DomainExpansion ability) {
    }

    private boolean isStillToggled(LivingEntity owner) {
        if (this.ability.getActivationType(owner) != Ability.ActivationType.TOGGLED) return true;
        Optional<ISorcererData> data = owner.getCapability(SorcererDataHandler.INSTANCE).resolve();
        return data.isEmpty() || data.get().hasToggled(this.ability);
    }
}
