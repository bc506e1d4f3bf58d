// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Tells a client an entity's velocity. */
public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity.m_19879_(), entity.m_20184_());
    }

    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        this.motion = motion;
    }

    /** the velocity sent */
    public Vec3 motion() {
        return motion;
    }

    @Override
    public String toString() {
        return "ClientboundSetEntityMotionPacket[id=" + id + ", motion=" + motion + "]";
    }
}
