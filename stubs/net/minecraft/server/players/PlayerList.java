// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

/** The players on the server. The host joins and leaves them with add/remove and posts the events itself. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** Stand-in helper: the player joins, and is put into its level. */
    public void add(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
        player.m_9236_().m_7967_(player);
    }

    /** Stand-in helper: the player leaves, and is taken out of its level. */
    public void remove(ServerPlayer player) {
        players.remove(player);
        player.m_9236_().removeEntityFromLevel(player);
    }

    /** getPlayer by UUID. */
    @Nullable
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(uuid)) return p;
        }
        return null;
    }

    /** getPlayerByName, ignoring case. */
    @Nullable
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) {
            if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return Collections.unmodifiableList(players);
    }
}
