// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/** Network events; here only the context handed to message handlers. */
public class NetworkEvent extends Event {
    private NetworkEvent() {
    }

    /** Where a message came from; work enqueued on it runs at once (host and handler share one thread). */
    public static class Context {
        private final NetworkDirection direction;
        @Nullable
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** The player who sent a client-to-server message; null on the client. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** The stand-in delivers each message once, at once, so there is nothing to mark. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
