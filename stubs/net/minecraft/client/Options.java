// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client;

public class Options {
    /** keyJump */
    public final KeyMapping f_92089_ = new KeyMapping("key.jump");

    private final OptionInstance<CloudStatus> cloudStatus = new OptionInstance<>(CloudStatus.FANCY);

    /** cloudStatus */
    public OptionInstance<CloudStatus> m_232050_() {
        return cloudStatus;
    }
}
