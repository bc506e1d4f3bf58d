// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.fml;

/** Which logical side code runs on. */
public enum LogicalSide {
    CLIENT,
    SERVER
}
