// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

/** MOD bus, client only: client setup after registration; enqueued work runs at once. */
public class FMLClientSetupEvent extends Event {
    public FMLClientSetupEvent() {
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
