// Stand-in for the game's class of that name: a player as the server sees it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public void teleportTo(ServerLevel destination) {
        this.level = destination;
    }

    /** The local client's own player, or null for a player connected from elsewhere. */
    public boolean isLocalClient() {
        Minecraft mc = Minecraft.getInstance();
        return mc != null && mc.player != null && mc.player.getUUID().equals(getUUID());
    }

    /** Chat to the local player shows on its client; other players' chat is printed as sent to them. */
    @Override
    public void sendSystemMessage(Component message) {
        if (isLocalClient()) {
            Minecraft.getInstance().player.sendSystemMessage(message);
        } else {
            System.out.println("[to " + getGameProfile().name() + "] " + chatText(message));
        }
    }
}
