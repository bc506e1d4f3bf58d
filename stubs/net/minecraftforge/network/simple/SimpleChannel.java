// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A message channel. Server and client live in one process, so a sent message is delivered at once:
 * discriminator byte and encoder into a FriendlyByteBuf, then the receiving side reads the byte, decodes
 * with the matching decoder and runs the handler. Every send is recorded in {@link #SENT} for the host.
 */
public class SimpleChannel {
    /** One sent message: channel, direction, target, the message, and whether it reached a handler. */
    public record Sent(ResourceLocation channel, NetworkDirection direction, String target, Object message, boolean delivered) {
        @Override
        public String toString() {
            return channel + " " + direction + " -> " + target + ": " + message.getClass().getSimpleName()
                    + (delivered ? "" : " (not delivered)");
        }
    }

    /** Stand-in helper: every message sent on any channel, in order, for the host to print and clear. */
    public static final List<Sent> SENT = new ArrayList<>();

    private record Codec<M>(int index, Class<M> type, @Nullable BiConsumer<M, FriendlyByteBuf> encoder,
            @Nullable Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            @Nullable NetworkDirection direction) {
    }

    private final ResourceLocation name;
    private final boolean versionAccepted;
    private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, boolean versionAccepted) {
        this.name = name;
        this.versionAccepted = versionAccepted;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    /** As above, bound to one direction: a message sent the other way is not delivered. */
    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> networkDirection) {
        add(new Codec<>(index, messageType, encoder, decoder, messageConsumer, networkDirection.orElse(null)));
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    private void add(Codec<?> codec) {
        if (codec.index() < 0 || codec.index() > 255) {
            throw new IllegalArgumentException("Message discriminator out of range 0..255: " + codec.index());
        }
        Codec<?> previous = byIndex.get(codec.index());
        if (previous != null && previous.type() != codec.type()) {
            throw new IllegalArgumentException("Discriminator " + codec.index() + " on " + name + " is already used by "
                    + previous.type().getName());
        }
        byIndex.put(codec.index(), codec);
        byClass.put(codec.type(), codec);
    }

    private Codec<?> codecFor(Object message) {
        Codec<?> codec = byClass.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        }
        return codec;
    }

    /** Client to server: handled on the server with getSender() the client player's ServerPlayer. */
    public <MSG> void sendToServer(MSG message) {
        Codec<?> codec = codecFor(message);
        UUID clientId = localPlayerId();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer sender = clientId == null || server == null ? null : server.m_6846_().m_11259_(clientId);
        boolean rightWay = codec.direction() == null || codec.direction() == NetworkDirection.PLAY_TO_SERVER;
        boolean deliver = sender != null && versionAccepted && rightWay;
        String target = !rightWay ? "SERVER (wrong direction)"
                : sender == null ? "SERVER (no connection)"
                : "SERVER from " + sender.m_36316_().getName();
        SENT.add(new Sent(name, NetworkDirection.PLAY_TO_SERVER, target, message, deliver));
        if (deliver) {
            deliver(codec, message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
        }
    }

    /** Server to client(s): handled on the client side when the target includes the local player. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Codec<?> codec = codecFor(message);
        UUID clientId = localPlayerId();
        boolean rightWay = codec.direction() == null || codec.direction() == NetworkDirection.PLAY_TO_CLIENT;
        boolean deliver = clientId != null && target.reaches(clientId) && versionAccepted && rightWay;
        SENT.add(new Sent(name, NetworkDirection.PLAY_TO_CLIENT, rightWay ? target.toString() : target + " (wrong direction)",
                message, deliver));
        if (deliver) {
            deliver(codec, message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }

    /** The UUID of the client's own player, or null when there is no client or it has no player. */
    @Nullable
    private static UUID localPlayerId() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) {
            return null;
        }
        return mc.f_91074_.m_20148_();
    }

    private <M> void deliver(Codec<M> codec, Object message, NetworkEvent.Context context) {
        ByteBuf raw = Unpooled.buffer();
        raw.writeByte(codec.index());
        FriendlyByteBuf buf = new FriendlyByteBuf(raw);
        if (codec.encoder() != null) {
            codec.encoder().accept(codec.type().cast(message), buf);
        }
        int index = raw.readUnsignedByte();
        Codec<?> receiving = byIndex.get(index);
        if (receiving == null) {
            throw new IllegalStateException("Received invalid discriminator " + index + " on channel " + name);
        }
        receive(receiving, raw, buf, context);
    }

    private <M> void receive(Codec<M> codec, ByteBuf raw, FriendlyByteBuf buf, NetworkEvent.Context context) {
        if (codec.decoder() == null) {
            throw new IllegalStateException("No decoder for " + codec.type().getName() + " on channel " + name);
        }
        M decoded = codec.decoder().apply(buf);
        if (raw.isReadable()) {
            System.err.println("[SimpleChannel] " + name + ": " + raw.readableBytes() + " unread bytes after decoding "
                    + codec.type().getName());
        }
        codec.handler().accept(decoded, () -> context);
    }

    /** Builds one message registration bound to a direction. */
    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the receiving side's main thread; the message is then marked handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " has no consumer");
            }
            channel.add(new Codec<>(id, type, encoder, decoder, consumer, direction));
        }
    }
}
