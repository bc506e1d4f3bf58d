// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Who a server-to-client message goes to. */
public class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    /** Every player. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");
    /** Every player tracking the entity (not the entity itself). */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>("TRACKING_ENTITY");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input.get());
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, null);
    }

    /** A distributor with its argument. */
    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object arg;

        PacketTarget(PacketDistributor<?> distributor, Object arg) {
            this.distributor = distributor;
            this.arg = arg;
        }

        /** Stand-in helper for SimpleChannel: whether the player with this UUID receives the message. */
        public boolean reaches(UUID playerId) {
            if (distributor == ALL) {
                return true;
            }
            if (distributor == PLAYER) {
                return arg != null && ((ServerPlayer) arg).m_20148_().equals(playerId);
            }
            if (distributor == TRACKING_ENTITY) {
                return arg != null && !((Entity) arg).m_20148_().equals(playerId);
            }
            return false;
        }

        @Override
        public String toString() {
            if (distributor == PLAYER && arg != null) {
                return "PLAYER " + ((ServerPlayer) arg).m_36316_().getName();
            }
            if (arg instanceof Entity entity) {
                return distributor.name + " " + entity.m_20148_();
            }
            return distributor.name;
        }
    }
}
