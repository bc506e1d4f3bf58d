package Quatania.jjkaddon.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.entity.LimboCloneEntity;

/**
 * A {@link LimboCloneEntity} that can carry a snapshot of sorcerer data, applied
 * once the clone is added to a level.
 */
public class TrialLimboCloneEntity extends LimboCloneEntity {

    /**
     * Serialized capability data applied when the clone is added to the level.
     * {@code null} until set by {@link #setCapabilitySnapshot}.
     */
    @Nullable
    private CompoundTag capabilitySnapshot;

    public TrialLimboCloneEntity(LivingEntity owner, ResourceLocation original) {
        super(owner, original);
    }

    public void setCapabilitySnapshot(CompoundTag snapshot) {
        this.capabilitySnapshot = snapshot;
    }

    /**
     * Moves the clone into the given level.
     */
    public void relocateToLevel(Level level) {
        this.m_284535_(level);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Sorcerer data is applied here because the capability can be read only once the clone is
        // in the level.
        if (this.capabilitySnapshot != null) {
            // Apply the stored sorcerer data once the clone is added to the level.
            this.getCapability(SorcererDataHandler.INSTANCE).ifPresent(cap ->
                    cap.deserializeNBT(this.capabilitySnapshot));
        }
    }

    @Override
    public LivingEntity getOwner() {
        LivingEntity real = super.getOwner();
        // Fall back to the clone itself when the real owner is missing, dead or removed.
        if (real == null || !real.m_6084_() || real.m_213877_()) {
            // Returning the clone itself keeps getOwner non-null for callers that expect an owner.
            return this;
        }
        return real;
    }
}
