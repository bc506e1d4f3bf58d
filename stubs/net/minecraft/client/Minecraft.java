// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.world.entity.Entity;

/**
 * The client: no window and no GL. The host creates it with {@code new Minecraft()} (which makes it
 * the instance) or installs one with {@link #setInstance}, then sets {@code f_91074_} and
 * {@code f_91073_}. Without a client, m_91087_() returns an empty one with no player and no level.
 */
public class Minecraft {
    private static Minecraft instance;

    /** player */
    @Nullable
    public LocalPlayer f_91074_;
    /** level */
    @Nullable
    public ClientLevel f_91073_;
    /** options */
    public final Options f_91066_ = new Options();

    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityModelSet entityModels = new EntityModelSet();
    @Nullable
    private ClientPacketListener connection = new ClientPacketListener();

    public Minecraft() {
        instance = this;
    }

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** Host helper: installs (or, with null, drops) the client instance. */
    public static synchronized void setInstance(@Nullable Minecraft minecraft) {
        instance = minecraft;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /** getCameraEntity: the camera follows the local player. */
    @Nullable
    public Entity m_91288_() {
        return f_91074_;
    }

    /** getConnection */
    @Nullable
    public ClientPacketListener m_91403_() {
        return connection;
    }
}
