// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * A stand-in body of its owner, made where the owner stands (in the owner's level, with its
 * facing) when the owner is drawn into limbo. It remembers the owner and, for a player, the
 * player's profile. It is a living entity: it can be hurt and die like any other. The dimension
 * the owner came from is taken as the caller passes it; whoever brings the owner back keeps it
 * (the add-on's trial manager does).
 */
public class LimboCloneEntity extends PathfinderMob {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private LivingEntity cachedOwner;
    @Nullable
    private GameProfile player;

    public LimboCloneEntity(EntityType<? extends LimboCloneEntity> type, Level level) {
        super(type, level);
    }

    public LimboCloneEntity(LivingEntity owner, ResourceLocation originalDimension) {
        this(JJKEntities.LIMBO_CLONE.get(), owner.m_9236_());
        this.ownerUUID = owner.m_20148_();
        this.cachedOwner = owner;
        this.m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
    }

    /** The owner wherever it is on the server, or null when it is gone. */
    @Nullable
    public LivingEntity getOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID == null) return null;

        MinecraftServer server = this.m_9236_().m_7654_();
        if (server != null) {
            LivingEntity player = server.m_6846_().m_11259_(this.ownerUUID);
            if (player != null) {
                return this.cachedOwner = player;
            }
            for (ServerLevel level : server.m_129785_()) {
                Entity entity = level.m_8791_(this.ownerUUID);
                if (entity instanceof LivingEntity owner) {
                    return this.cachedOwner = owner;
                }
            }
        }
        return null;
    }

    public void setPlayer(GameProfile player) {
        this.player = player;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerUUID != null) {
            tag.m_128362_("owner", this.ownerUUID);
        }
        if (this.player != null) {
            tag.m_128365_("player", NbtUtils.m_129230_(new CompoundTag(), this.player));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("owner")) {
            this.ownerUUID = tag.m_128342_("owner");
        }
        if (tag.m_128441_("player")) {
            this.player = NbtUtils.m_129228_(tag.m_128469_("player"));
        }
    }
}
