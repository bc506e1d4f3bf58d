// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.server.level;

import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The server's entity for a joined player (survival mode). */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** connection: packets sent to this player's client. */
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    /** isSpectator: the stand-in's players play survival. */
    public boolean m_5833_() {
        return false;
    }

    /**
     * teleportTo a level and place: within the same level just moves; to another level, leaves the old level and
     * joins the new one, and Forge's PlayerChangedDimensionEvent is posted.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        Level old = this.m_9236_();
        if (old == level) {
            this.m_7678_(x, y, z, yRot, xRot);
            return;
        }
        old.removeEntityFromLevel(this);
        this.m_284535_(level);
        this.m_7678_(x, y, z, yRot, xRot);
        level.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }

    @Override
    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative,
                             float yRot, float xRot) {
        this.m_8999_(level, x, y, z, yRot, xRot);
        return true;
    }
}
