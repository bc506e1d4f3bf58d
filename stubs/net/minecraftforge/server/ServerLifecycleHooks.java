// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

/** Knows the running server. */
public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Stand-in helper: MinecraftServer's constructor registers itself here. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
