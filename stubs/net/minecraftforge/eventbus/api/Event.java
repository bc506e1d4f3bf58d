// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.eventbus.api;

/** Base of every event; cancelable when the class or a superclass carries @Cancelable. */
public class Event {
    private boolean canceled;

    public Event() {
    }

    public boolean isCanceled() {
        return canceled;
    }
}
