/*
 * Defines a summon tied to a living owner that can carry a player profile and copies the owner's
 * gear. The profile is kept as a compound tag in a synchronized entry. setPlayer and getPlayer
 * convert between GameProfile and that tag, and the same tag is saved and read back under the key
 * player. Each call of m_8024_ reads the owner again, so without an owner the copying stops and
 * the shown name falls back to the parent's.
 */
package Quatania.jjkaddon.entity.ten_shadows;

import Quatania.jjkaddon.registry.AddonAbilities;

import com.mojang.authlib.GameProfile;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.base.Summon;
import radon.jujutsu_kaisen.entity.JJKEntityDataSerializers;
import radon.jujutsu_kaisen.entity.ten_shadows.base.TenShadowsSummon;

public class ShadowEntity extends TenShadowsSummon {
    /**
     * The profile is held as an optional compound tag, not as a GameProfile, using the base mod's
     * serializer; an empty value means no profile has been set.
     */
    private static final EntityDataAccessor<Optional<CompoundTag>> DATA_PLAYER = SynchedEntityData.m_135353_(ShadowEntity.class, JJKEntityDataSerializers.OPTIONAL_COMPOUND_TAG.get());

    public ShadowEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /**
     * The owner must be non-null, because its level is read first. The tame flag goes to m_7105_
     * before the owner is set, and m_7678_ then gets five values read from the owner.
     */
    public ShadowEntity(EntityType<? extends TamableAnimal> type, LivingEntity owner, boolean tame, boolean ritual) {
        this(type, owner.m_9236_());

        this.m_7105_(tame);
        this.setOwner(owner);
        this.m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
    }

    /**
     * Starts from the tamable base builder and gives five attributes fixed values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22284_, 2.0D);
    }

    /**
     * Serializes the profile into a fresh tag on each call and replaces the synchronized value, so
     * a later call overwrites the earlier profile.
     */
    public void setPlayer(GameProfile profile) {
        f_19804_.m_135381_(DATA_PLAYER, Optional.of(NbtUtils.m_129230_(new CompoundTag(), profile)));
    }

    /**
     * Returns null when no tag is stored; otherwise it rebuilds the profile from the stored tag on
     * every call.
     */
    @Nullable
    public GameProfile getPlayer() {
        var nbt = f_19804_.m_135370_(DATA_PLAYER).orElse(null);

        return nbt == null ? null : NbtUtils.m_129228_(nbt);
    }

    /**
     * Calls the parent first, then gives DATA_PLAYER an empty starting value, so getPlayer yields
     * null until a profile is set or loaded.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();

        this.f_19804_.m_135372_(DATA_PLAYER, Optional.empty());
    }

    /**
     * Adds the stored tag under the key player only when one is present, so an entity without a
     * profile writes no such key.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);

        this.f_19804_.m_135370_(DATA_PLAYER).ifPresent((player) -> compound.m_128365_("player", player));
    }

    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);

        // The key check keeps the empty default when no player tag was written, which matches the
        // writer above.
        if (compound.m_128441_("player")) {
           this.f_19804_.m_135381_(DATA_PLAYER, Optional.of(compound.m_128469_("player")));
        }
    }

    /**
     * Uses the owner's m_7755_ result when an owner is found and the parent's otherwise, so the
     * text follows whichever owner is current.
     */
    @Override
    public @NotNull Component m_7755_() {
        var owner = this.m_269323_();

        return (owner == null) ? super.m_7755_() : owner.m_7755_();
    }

    @Override
    public boolean canChant() {
        return false;
    }

    @Override
    public boolean hasMeleeAttack() {
        return true;
    }

    @Override
    public boolean hasArms() {
        return true;
    }

    @Override
    public boolean canJump() {
        return true;
    }

    @Override
    protected boolean isCustom() {
        return false;
    }

    @Override
    protected boolean canFly() {
        return false;
    }

    @Override
    public Summon<?> getAbility() {
        return AddonAbilities.SHADOWCLONE.get();
    }

    // Mirrors the owner's held items and armor
    @Override
    protected void m_8024_() {
        super.m_8024_();
        var owner = this.m_269323_();

        // Without an owner the method returns after the parent step and leaves the current gear as
        // it is.
        if (owner==null){
            return;
        }

        // Each hand slot is rewritten from m_41777_ of the owner's stack only when the m_150930_
        // check against the owner's item fails, so a hand that already matches is not replaced on
        // every call.
        if (!this.m_21205_().m_150930_(owner.m_21205_().m_41720_())){
            this.m_21008_(InteractionHand.MAIN_HAND, owner.m_21205_().m_41777_());
        }

        if (!this.m_21206_().m_150930_(owner.m_21206_().m_41720_())){
            this.m_21008_(InteractionHand.OFF_HAND, owner.m_21206_().m_41777_());
        }

        // The four armor slots have no such check and are set from the owner's matching slots on
        // every call.
        this.m_8061_(EquipmentSlot.HEAD, owner.m_6844_(EquipmentSlot.HEAD));
        this.m_8061_(EquipmentSlot.CHEST, owner.m_6844_(EquipmentSlot.CHEST));
        this.m_8061_(EquipmentSlot.LEGS, owner.m_6844_(EquipmentSlot.LEGS));
        this.m_8061_(EquipmentSlot.FEET, owner.m_6844_(EquipmentSlot.FEET));
    }
}
