// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Client-only calls made from common code. */
public final class ClientWrapper {
    /** Every overlay (action bar) message shown, oldest first, for the host to read. */
    public static final List<Component> OVERLAY_MESSAGES = Collections.synchronizedList(new ArrayList<>());

    private ClientWrapper() {}

    /** Shows the message above the hotbar. */
    public static void setOverlayMessage(Component message, boolean animateColor) {
        OVERLAY_MESSAGES.add(message);
    }
}
