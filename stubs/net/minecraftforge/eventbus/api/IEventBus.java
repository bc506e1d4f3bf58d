// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.eventbus.api;

/** An event bus: listeners subscribe through register, events go out through post. */
public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods; any other object its instance methods. */
    void register(Object target);

    /** Delivers the event to every matching listener by priority; returns true when it ends canceled. */
    boolean post(Event event);
}
