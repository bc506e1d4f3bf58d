// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * A player: profile (its UUID is the profile's), inventory, the messages it was sent (public list for the host),
 * crouching while the shift key is down, attacks, and PlayerTickEvent START/END around its tick.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    /** inventory */
    public final Inventory f_36093_;
    /** Stand-in record for the host: system and client messages sent to this player, in order. */
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        UUID id = profile.getId() != null ? profile.getId()
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(StandardCharsets.UTF_8));
        this.m_20084_(id);
        this.f_36093_ = new Inventory();
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return gameProfile;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return f_36093_;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    /** sendSystemMessage: recorded in {@link #messages}. */
    @Override
    public void m_213846_(Component message) {
        messages.add(message);
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    /** tick: PlayerTickEvent START, the living tick, pose update, PlayerTickEvent END. Shift dismounts on the server. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (!this.m_9236_().f_46443_ && this.m_6144_() && this.m_20159_()) {
            this.m_8127_();
            this.m_20260_(false);
        }
        super.m_8119_();
        this.updatePlayerPose();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** setShiftKeyDown: the crouching pose follows at once. */
    @Override
    public void m_20260_(boolean down) {
        super.m_20260_(down);
        this.updatePlayerPose();
    }

    private void updatePlayerPose() {
        if (this.m_20089_() == Pose.DYING || this.m_21224_()) return;
        this.m_20124_(this.m_6144_() && !this.m_20159_() ? Pose.CROUCHING : Pose.STANDING);
    }

    @Override
    protected float m_6380_(Pose pose, EntityDimensions dimensions) {
        switch (pose) {
            case SWIMMING:
            case FALL_FLYING:
            case SPIN_ATTACK:
                return 0.4F;
            case CROUCHING:
                return 1.27F;
            default:
                return 1.62F;
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        switch (pose) {
            case CROUCHING:
                return EntityDimensions.m_20395_(0.6F, 1.5F);
            case SWIMMING:
            case FALL_FLYING:
            case SPIN_ATTACK:
                return EntityDimensions.m_20395_(0.6F, 0.6F);
            case DYING:
                return EntityDimensions.m_20398_(0.2F, 0.2F);
            default:
                return super.m_6972_(pose);
        }
    }

    /** jumpFromGround (public for the host's jump input). */
    @Override
    public void m_6135_() {
        super.m_6135_();
    }

    /** tickDeath: a dead player stays in its level until the host respawns it. */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
    }

    /** attack: hits for the attack damage attribute plus a held sword's damage. */
    public void m_5706_(Entity target) {
        if (target == this || !target.m_6084_()) return;
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        if (this.m_21205_().m_41720_() instanceof SwordItem sword) {
            damage += sword.m_43299_();
        }
        if (damage <= 0.0F) return;
        if (target.m_6469_(this.m_269291_().m_269075_(this), damage)) {
            this.m_21335_(target);
        }
    }

    /** interactOn: uses a hand on an entity. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        return entity.m_6096_(this, hand);
    }

    /** drop: throws the stack from the eyes along the look (server); null when nothing was dropped. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        if (this.m_9236_().f_46443_) {
            this.m_6674_(InteractionHand.MAIN_HAND);
            return null;
        }
        ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3D, this.m_20189_(), stack);
        item.m_32010_(40);
        Vec3 look = this.m_20154_().m_82490_(0.3D);
        item.m_20334_(look.f_82479_, look.f_82480_ + 0.1D, look.f_82481_);
        this.m_9236_().m_7967_(item);
        return item;
    }
}
