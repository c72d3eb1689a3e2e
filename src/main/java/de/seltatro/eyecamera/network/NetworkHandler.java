/*
 * Registers the mod's five payload types with NeoForge, pairing each with its stream codec and
 * handler. Three flow from server to client and are handled by ClientPayloadHandler. Two flow from
 * client to server and are handled by ServerPayloadHandler. register must be called with the
 * RegisterPayloadHandlersEvent, since that event is the source of the registrar.
 */
package de.seltatro.eyecamera.network;

import de.seltatro.eyecamera.network.payload.EyeStatusSyncPayload;
import de.seltatro.eyecamera.network.payload.OnlineEyeOwnersPayload;
import de.seltatro.eyecamera.network.payload.ReceiveImagePayload;
import de.seltatro.eyecamera.network.payload.RequestEyeOwnersPayload;
import de.seltatro.eyecamera.network.payload.SendImagePayload;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Central network registration handler for mod payloads.
 * Registers both playToClient and playToServer.
 */
public final class NetworkHandler {

    /**
     * Protocol version attached to the registration. Client and server must agree on it, so it
     * needs to change whenever any payload's wire format changes.
     */
    public static final String VERSION = "1";

    private NetworkHandler() {
        // Prevent instantiation
    }

    /**
     * Registers all payload handlers.
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        // All five payloads are registered under the eyecamera namespace and share this one
        // version.
        PayloadRegistrar registrar = event.registrar("eyecamera")
                .versioned(VERSION);

        // Server -> Client payloads
        registrar.playToClient(
                EyeStatusSyncPayload.TYPE,
                EyeStatusSyncPayload.STREAM_CODEC,
                ClientPayloadHandler::handleEyeStatus
        );

        registrar.playToClient(
                ReceiveImagePayload.TYPE,
                ReceiveImagePayload.STREAM_CODEC,
                ClientPayloadHandler::handleReceiveImage
        );

        registrar.playToClient(
                OnlineEyeOwnersPayload.TYPE,
                OnlineEyeOwnersPayload.STREAM_CODEC,
                ClientPayloadHandler::handleOnlineEyeOwners
        );

        // Client -> Server payloads
        registrar.playToServer(
                SendImagePayload.TYPE,
                SendImagePayload.STREAM_CODEC,
                ServerPayloadHandler::handleSendImage
        );

        registrar.playToServer(
                RequestEyeOwnersPayload.TYPE,
                RequestEyeOwnersPayload.STREAM_CODEC,
                ServerPayloadHandler::handleRequestEyeOwners
        );
    }
}
