/*
 * Validates and routes the two client requests on the server thread. An image send passes checks
 * in a fixed order: master switch, sender implant, rate limit, size, then JPEG header. It is then
 * delivered to an online recipient, or queued for an offline one when retention is positive. An
 * owner request replies with every other online player who has an implant. Each rejection becomes
 * a red chat message to the sender, keyed by a reason suffix.
 */
package de.seltatro.eyecamera.network;

import de.seltatro.eyecamera.EyeCameraMod;
import de.seltatro.eyecamera.config.ConfigRegistry;
import de.seltatro.eyecamera.effect.ImplantHandler;
import de.seltatro.eyecamera.network.payload.OnlineEyeOwnersPayload;
import de.seltatro.eyecamera.network.payload.ReceiveImagePayload;
import de.seltatro.eyecamera.network.payload.RequestEyeOwnersPayload;
import de.seltatro.eyecamera.network.payload.SendImagePayload;
import de.seltatro.eyecamera.server.OfflineImageQueue;
import de.seltatro.eyecamera.server.RateLimiter;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side payload handlers.
 */
public final class ServerPayloadHandler {

    /**
     * Every accepted image must start with these three bytes. The JPEG format opens with FF D8,
     * followed by another FF marker byte.
     */
    private static final byte JPEG_MAGIC_0 = (byte) 0xFF;
    private static final byte JPEG_MAGIC_1 = (byte) 0xD8;
    private static final byte JPEG_MAGIC_2 = (byte) 0xFF;

    private ServerPayloadHandler() {}

    public static void handleSendImage(SendImagePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Packets that do not come from a server player are ignored without any reply.
            if (!(context.player() instanceof ServerPlayer sender)) return;

            // Validate mod enabled
            if (!ConfigRegistry.COMMON.enableMod.get()) {
                sendFailMessage(sender, "mod_disabled");
                return;
            }

            // Validate sender has eye
            if (!ImplantHandler.hasEye(sender)) {
                sendFailMessage(sender, "no_eye");
                return;
            }

            // Validate rate limit
            if (!RateLimiter.tryAcquire(sender.getUUID())) {
                sendFailMessage(sender, "rate_limit");
                return;
            }

            // Validate size
            int maxBytes = ConfigRegistry.COMMON.maxImageBytes.get();
            byte[] data = payload.jpegData();
            // A payload of exactly maxBytes passes. With the default of 1,572,864, a payload of
            // 1,572,865 bytes is rejected.
            if (data.length > maxBytes) {
                sendFailMessage(sender, "too_large");
                return;
            }

            // Validate JPEG header
            if (!isValidJpeg(data)) {
                // Reached for any array shorter than three bytes, including an empty one, and for
                // any array that does not open with the magic bytes.
                sendFailMessage(sender, "invalid_format");
                return;
            }

            // If there is no server, the send is dropped without a message.
            MinecraftServer server = sender.level().getServer();
            if (server == null) return;

            // A null result means the recipient is not online on this server, which selects the
            // offline branch below. The payload built next carries the sender's name, the sender's
            // UUID, the bytes and the client's capture timestamp, and it is used for both delivery
            // and queuing.
            ServerPlayer recipient = server.getPlayerList().getPlayer(payload.recipientUuid());

            // Build the payload to send
            ReceiveImagePayload receivePayload = new ReceiveImagePayload(
                    sender.getGameProfile().name(),
                    sender.getUUID(),
                    data,
                    payload.captureTimestamp()
            );

            // Online recipients are checked for an implant and, when cross-dimension sending is
            // off, for being in the sender's dimension. Offline recipients skip both checks, since
            // there is no player object to inspect.
            if (recipient != null) {
                // Recipient is online - validate they have eye
                if (!ImplantHandler.hasEye(recipient)) {
                    sendFailMessage(sender, "recipient_no_eye");
                    return;
                }

                // Validate cross-dimension
                if (!ConfigRegistry.COMMON.allowCrossDimension.get()) {
                    if (!recipient.level().dimension().equals(sender.level().dimension())) {
                        sendFailMessage(sender, "cross_dimension_disabled");
                        return;
                    }
                }

                // Deliver immediately
                PacketDistributor.sendToPlayer(recipient, receivePayload);
                // Success is reported only after the packet has been handed to the distributor.
                sender.sendSystemMessage(Component.translatable("message.eyecamera.send_success",
                        recipient.getGameProfile().name()).withStyle(ChatFormatting.GREEN));
            } else {
                // Recipient offline - queue it if enabled
                int retentionDays = ConfigRegistry.COMMON.offlineRetentionDays.get();
                // A retention of 0, the config minimum, means queuing is off, so the send fails as
                // recipient_offline.
                if (retentionDays <= 0) {
                    sendFailMessage(sender, "recipient_offline");
                    return;
                }

                // Any exception from the queue is logged and turned into a queue_failed message,
                // so a queuing error still reaches the sender.
                try {
                    OfflineImageQueue.enqueue(server, payload.recipientUuid(), receivePayload);
                    sender.sendSystemMessage(Component.translatable("message.eyecamera.send_queued")
                            .withStyle(ChatFormatting.YELLOW));
                } catch (Exception e) {
                    EyeCameraMod.LOGGER.error("Failed to queue offline image", e);
                    sendFailMessage(sender, "queue_failed");
                }
            }
        });
    }

    public static void handleRequestEyeOwners(RequestEyeOwnersPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer requester)) return;

            MinecraftServer server = requester.level().getServer();
            if (server == null) return;

            // The list is built fresh for each request. The requester is skipped so they never see
            // themselves, and players without an implant are left out.
            List<OnlineEyeOwnersPayload.PlayerInfo> owners = new ArrayList<>();
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                if (p.getUUID().equals(requester.getUUID())) continue; // Skip self
                if (ImplantHandler.hasEye(p)) {
                    owners.add(new OnlineEyeOwnersPayload.PlayerInfo(
                            p.getUUID(),
                            p.getGameProfile().name()
                    ));
                }
            }

            // The reply goes only to the requester and is sent even when the list is empty.
            PacketDistributor.sendToPlayer(requester, new OnlineEyeOwnersPayload(owners));
        });
    }

    /**
     * The reason becomes the suffix of a translation key. For example, rate_limit gives
     * message.eyecamera.send_failed.rate_limit, so each reason needs a matching language entry.
     */
    private static void sendFailMessage(ServerPlayer player, String reason) {
        player.sendSystemMessage(Component.translatable("message.eyecamera.send_failed." + reason)
                .withStyle(ChatFormatting.RED));
    }

    /**
     * The length check comes first so that the index reads stay in bounds on short arrays. Only
     * the header is inspected, not the rest of the data.
     */
    private static boolean isValidJpeg(byte[] data) {
        return data.length >= 3
                && data[0] == JPEG_MAGIC_0
                && data[1] == JPEG_MAGIC_1
                && data[2] == JPEG_MAGIC_2;
    }
}
