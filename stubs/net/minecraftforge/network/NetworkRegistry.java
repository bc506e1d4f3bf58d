// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.network;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/** Makes network channels. */
public class NetworkRegistry {
    private static final Set<ResourceLocation> CHANNELS = new HashSet<>();

    private NetworkRegistry() {
    }

    /**
     * Client and server run the same code here, so the channel connects when both predicates
     * accept the channel's own version; otherwise its messages are refused (logged only).
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        synchronized (CHANNELS) {
            if (!CHANNELS.add(name)) {
                throw new IllegalArgumentException("Network channel already registered: " + name);
            }
        }
        String version = networkProtocolVersion.get();
        boolean accepted = clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version);
        return new SimpleChannel(name, accepted);
    }
}
