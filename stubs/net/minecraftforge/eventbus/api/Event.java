// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.eventbus.api;

/** Base of every event; cancelable when the class or a superclass carries @Cancelable. */
public class Event {
    private boolean canceled;

    public Event() {
    }

    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(Cancelable.class)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: "
                    + getClass().getName());
        }
        this.canceled = cancel;
    }
}
