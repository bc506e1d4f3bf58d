// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world;

/** Outcome of an interaction. */
public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    /** sidedSuccess: SUCCESS on the client (swing the arm), CONSUME on the server. */
    public static InteractionResult m_19078_(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}
