// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

/** Who runs a command: server, level, entity (null for the console), permission level; records the replies for the host. */
public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable
    private final Entity entity;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String name;

    /** Replies sent with sendSuccess, in order. */
    public final List<Component> successes = new ArrayList<>();
    /** Errors sent with sendFailure, in order. */
    public final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, @Nullable Entity entity, ServerLevel level, int permissionLevel, String name) {
        this.server = server;
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        failures.add(message);
    }

    @Override
    public String toString() {
        return "CommandSourceStack[" + name + ", permission " + permissionLevel + "]";
    }
}
