/*
 * Receives server-sent payloads on the client and applies each one on the main thread through
 * enqueueWork. An eye status update sets the local implant flag. A received image is written to
 * local storage, the image registry is reloaded, and a chat line names the sender. A list of eye
 * owners is passed to the player picker, but only if that screen is currently open.
 */
package de.seltatro.eyecamera.network;

import de.seltatro.eyecamera.EyeCameraMod;
import de.seltatro.eyecamera.client.ClientImageRegistry;
import de.seltatro.eyecamera.client.ClientImplantState;
import de.seltatro.eyecamera.client.capture.ImageStorage;
import de.seltatro.eyecamera.client.gui.PlayerSelectScreen;
import de.seltatro.eyecamera.network.payload.EyeStatusSyncPayload;
import de.seltatro.eyecamera.network.payload.OnlineEyeOwnersPayload;
import de.seltatro.eyecamera.network.payload.ReceiveImagePayload;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side payload handlers.
 */
public final class ClientPayloadHandler {

    private ClientPayloadHandler() {}

    public static void handleEyeStatus(EyeStatusSyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            ClientImplantState.set(payload.hasEye());
            EyeCameraMod.LOGGER.debug("Eye status synced: {}", payload.hasEye());
        });
    }

    /**
     * Any exception from saving or reloading is logged and swallowed, so a failed image shows no
     * chat notice and does not stop the client. The reload runs after the save so that the new
     * file is included.
     */
    public static void handleReceiveImage(ReceiveImagePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            try {
                ImageStorage.saveReceivedImage(
                        payload.jpegData(),
                        payload.senderName(),
                        payload.senderUuid(),
                        payload.captureTimestamp()
                );

                ClientImageRegistry.reload();

                // Notify the player in chat
                if (FMLEnvironment.getDist() == Dist.CLIENT) {
                    Minecraft mc = Minecraft.getInstance();
                    // If there is no local player, the image is still saved but no chat line is
                    // shown.
                    if (mc != null && mc.player != null) {
                        mc.player.sendSystemMessage(
                                Component.translatable(
                                        "toast.eyecamera.received.body",
                                        payload.senderName()
                                ).withStyle(ChatFormatting.AQUA)
                        );
                    }
                }
            } catch (Exception e) {
                EyeCameraMod.LOGGER.error("Failed to save received image", e);
            }
        });
    }

    public static void handleOnlineEyeOwners(OnlineEyeOwnersPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Update screen if it's the PlayerSelectScreen
            if (FMLEnvironment.getDist() == Dist.CLIENT) {
                Minecraft mc = Minecraft.getInstance();
                if (mc != null) {
                    // If the picker is not the open screen, the received list is dropped.
                    if (mc.screen instanceof PlayerSelectScreen playerSelectScreen) {
                        playerSelectScreen.updatePlayerList(payload.players());
                    }
                }
            }
        });
    }
}
