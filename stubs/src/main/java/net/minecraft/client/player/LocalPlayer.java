// Stand-in for the game's class of that name: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {

    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    public void level(ClientLevel level) {
        this.level = level;
    }

    /** Shows the message in the player's chat. */
    @Override
    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + chatText(message));
    }
}
