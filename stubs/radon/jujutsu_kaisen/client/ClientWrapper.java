// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client;

import net.minecraft.network.chat.Component;

/** Client-only calls made from common code. */
public final class ClientWrapper {
    private ClientWrapper() {}

    /** Shows the message above the hotbar: there is no window here, so nothing is shown. */
    public static void setOverlayMessage(Component message, boolean animateColor) {
    }
}
