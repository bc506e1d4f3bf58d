// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network.chat;

/** A chat text: literal text, or a translation key with arguments (no language files here: the key stands for its text). */
public interface Component {
    /** The plain text, siblings included. */
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
