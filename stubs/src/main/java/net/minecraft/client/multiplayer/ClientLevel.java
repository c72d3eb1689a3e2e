// Stand-in for the game's class of that name: the dimension the client shows.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }
}
