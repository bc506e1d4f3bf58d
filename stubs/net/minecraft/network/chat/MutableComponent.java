// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

/** A component that can take siblings. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    /** Literal text as is; a translation as its key, followed by its arguments in brackets when it has any. */
    @Override
    public String getString() {
        StringBuilder b = new StringBuilder();
        if (key == null) {
            b.append(text);
        } else {
            b.append(key);
            if (args.length > 0) {
                b.append('[');
                for (int i = 0; i < args.length; i++) {
                    Object arg = args[i];
                    b.append(i == 0 ? "" : ", ").append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
                }
                b.append(']');
            }
        }
        for (Component sibling : siblings) {
            b.append(sibling.getString());
        }
        return b.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
