// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.model.geom.builders;

/** How far a box grows on each side, per axis (model units). */
public final class CubeDeformation {
    /** NONE */
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F);

    public final float growX, growY, growZ;

    public CubeDeformation(float grow) {
        this(grow, grow, grow);
    }

    public CubeDeformation(float growX, float growY, float growZ) {
        this.growX = growX;
        this.growY = growY;
        this.growZ = growZ;
    }
}
