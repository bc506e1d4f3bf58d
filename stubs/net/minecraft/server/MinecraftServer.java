// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;
import radon.jujutsu_kaisen.world.dimension.JJKDimensions;

/**
 * The running server: its levels (the overworld, and the base mod's limbo made when first asked for), players,
 * command dispatcher and tick count. Constructing it makes it ServerLifecycleHooks' current server.
 */
public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands;
    private int tickCount;

    public MinecraftServer() {
        levels.add(new ServerLevel(this, Level.f_46428_));
        this.commands = new Commands();
        ServerLifecycleHooks.setCurrentServer(this);
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getLevel: the level of that dimension; limbo is made on first ask; null for a dimension the server lacks. */
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        for (ServerLevel level : levels) {
            if (level.m_46472_().equals(key)) return level;
        }
        if (key.equals(JJKDimensions.LIMBO_KEY)) {
            ServerLevel limbo = new ServerLevel(this, JJKDimensions.LIMBO_KEY);
            levels.add(limbo);
            return limbo;
        }
        return null;
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(0);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return new ArrayList<>(levels);
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /**
     * tickServer: tick count + 1, then every level ticks. The host posts Forge's ServerTickEvent START before and
     * END after this call.
     */
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (ServerLevel level : new ArrayList<>(levels)) {
            level.m_8793_(hasTimeLeft);
        }
    }
}
