// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** FORGE bus, client: player input. */
public abstract class InputEvent extends Event {
    protected InputEvent() {
    }

    /** An attack (button 0), use (1) or pick-block (2) key press, before the game acts on it. */
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final int button;

        public InteractionKeyMappingTriggered(int button) {
            this.button = button;
        }

        public boolean isAttack() {
            return button == 0;
        }
    }
}
