// Stand-in for NeoForge's class of that name: sends payloads from the server to a player. The local
// player's client handles it; for a player connected from elsewhere it is printed as received.
package net.neoforged.neoforge.network;

import java.lang.reflect.RecordComponent;
import java.util.StringJoiner;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {

    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(player, payload);
        for (CustomPacketPayload p : payloads) send(player, p);
    }

    private static void send(ServerPlayer player, CustomPacketPayload payload) {
        if (player.isLocalClient()) {
            PayloadRegistrar.deliver(payload, true, Minecraft.getInstance().player);
        } else {
            CustomPacketPayload received = PayloadRegistrar.transfer(payload, true);
            System.out.println("[to " + player.getGameProfile().name() + "] " + received.type().id() + " " + describe(received));
        }
    }

    /** The payload's fields; a byte array shows as its size. */
    private static String describe(CustomPacketPayload payload) {
        StringJoiner fields = new StringJoiner(", ");
        for (RecordComponent c : payload.getClass().getRecordComponents()) {
            try {
                Object value = c.getAccessor().invoke(payload);
                fields.add(c.getName() + "=" + (value instanceof byte[] b ? b.length + " bytes" : value));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields.toString();
    }
}
