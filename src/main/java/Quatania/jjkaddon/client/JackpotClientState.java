package Quatania.jjkaddon.client;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks which players are currently in the Jackpot state on this client.
 */
public final class JackpotClientState {

    /**
     * Concurrent set, so it can be changed and read on different threads.
     */
    public static final Set<UUID> ACTIVE = ConcurrentHashMap.newKeySet();

    private JackpotClientState() {}
}
