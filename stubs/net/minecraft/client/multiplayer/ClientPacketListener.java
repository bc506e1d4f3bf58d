// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

/** The client's connection; here only its player list (the host adds entries with add). */
public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfo = new LinkedHashMap<>();

    /** Host helper: lists a player, keyed by the profile's UUID. */
    public void add(PlayerInfo info) {
        playerInfo.put(info.profile().getId(), info);
    }

    /** Host helper: unlists a player. */
    public void remove(UUID id) {
        playerInfo.remove(id);
    }

    /** getPlayerInfo */
    @Nullable
    public PlayerInfo m_104949_(UUID id) {
        return playerInfo.get(id);
    }
}
