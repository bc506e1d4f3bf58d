// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.visual;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import radon.jujutsu_kaisen.client.visual.base.IVisual;

/** Every registered visual; safe to add to from the setup thread. */
public final class JJKVisuals {
    public static final List<IVisual> VISUALS = new CopyOnWriteArrayList<>();

    private JJKVisuals() {}
}
