// Stand-in for NeoForge's class of that name: sends the local player's payloads to the server,
// whose handler gets that player's server-side self as the sender.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPacketDistributor {

    private ClientPacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        mc.sendToServerAs(mc.player.getUUID(), payload);
        for (CustomPacketPayload p : payloads) mc.sendToServerAs(mc.player.getUUID(), p);
    }
}
