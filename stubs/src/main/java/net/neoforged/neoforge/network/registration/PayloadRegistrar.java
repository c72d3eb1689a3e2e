// Stand-in for NeoForge's class of that name: registers payload types with their codec, handler
// and direction, and carries each payload across as bytes through its codec.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * All registrars share one static map, and the version is stored but never compared, where
 * NeoForge checks it against the other side's.
 */
public class PayloadRegistrar {
    private static final Map<Identifier, Registration<?>> REGISTERED = new LinkedHashMap<>();

    private String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public PayloadRegistrar versioned(String version) {
        this.version = version;
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Registration<>(codec, handler, true, version), type);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Registration<>(codec, handler, false, version), type);
    }

    private PayloadRegistrar add(Registration<?> registration, CustomPacketPayload.Type<?> type) {
        if (REGISTERED.putIfAbsent(type.id(), registration) != null) {
            throw new IllegalStateException("Payload type registered twice: " + type.id());
        }
        return this;
    }

    public static Map<Identifier, Registration<?>> registered() {
        return REGISTERED;
    }

    /**
     * Encodes the payload with its registered codec and decodes it again, as the other side of a
     * connection does; refuses a payload that is unregistered or sent the wrong way.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T transfer(T payload, boolean toClient) {
        Registration<T> registration = (Registration<T>) REGISTERED.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the "
                    + (toClient ? "client" : "server"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        T decoded = registration.codec().decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        }
        return decoded;
    }

    /** Carries the payload across and hands it to its handler, on the side of the receiving player. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player receiver) {
        T decoded = transfer(payload, toClient);
        Registration<T> registration = (Registration<T>) REGISTERED.get(payload.type().id());
        registration.handler().handle(decoded, new IPayloadContext() {
            @Override
            public Player player() {
                return receiver;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // The task runs at once on the caller's thread and the future is already complete;
                // NeoForge queues it for the receiving side's main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler, boolean toClient, String version) {}
}
