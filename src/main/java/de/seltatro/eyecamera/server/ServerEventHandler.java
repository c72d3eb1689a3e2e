/*
 * Reacts to server-side player and server lifecycle events. On login it sends the player their
 * implant flag and then delivers any images queued for them. After a death respawn it clears the
 * implant. On logout it resets the player's send rate history. On server start it expires old
 * queued images once.
 */
package de.seltatro.eyecamera.server;

import de.seltatro.eyecamera.effect.ImplantHandler;
import de.seltatro.eyecamera.network.payload.EyeStatusSyncPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ServerEventHandler {

    private ServerEventHandler() {}

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are handled; any other entity makes the handler return early.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        boolean hasEye = ImplantHandler.hasEye(player);
        // The implant status is sent before queued images are delivered.
        PacketDistributor.sendToPlayer(player, new EyeStatusSyncPayload(hasEye));

        OfflineImageQueue.deliverPending(player);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Leaving the End through the exit portal is a respawn without a death.
        if (event.isEndConquered()) return;

        // Every respawn after a death clears the implant.
        ImplantHandler.clear(player);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The player's rate-limit window starts empty after they log back in.
        RateLimiter.reset(player.getUUID());
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Expiry runs only here, so images stored while the server is running are not purged until
        // its next start.
        OfflineImageQueue.cleanupExpired(event.getServer());
    }
}
