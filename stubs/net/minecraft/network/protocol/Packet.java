// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network.protocol;

/** A packet sent over a connection (the stand-in records packets; nothing is encoded). */
public interface Packet<T> {
}
