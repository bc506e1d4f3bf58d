// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

import javax.annotation.Nullable;

/** Tells a client to stop a sound (null name: every sound of the source; null source: every source). */
public record ClientboundStopSoundPacket(@Nullable ResourceLocation name, @Nullable SoundSource source)
        implements Packet<Object> {
}
