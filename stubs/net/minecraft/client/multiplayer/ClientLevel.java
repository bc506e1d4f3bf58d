// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The client's copy of a level (isClientSide true); the host creates it with the dimension key. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(true, dimension);
    }

    /** tick: game time +1, every entity that is not removed ticks once, removed ones are dropped. */
    public void m_104804_(BooleanSupplier hasTimeLeft) {
        tickLevel();
    }
}
