// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.core;

/** A registry of T; here only the type the registry keys name. */
public interface Registry<T> {
}
