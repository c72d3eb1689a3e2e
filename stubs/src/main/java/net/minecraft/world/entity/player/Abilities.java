// Stand-in for the game's class of that name.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: items are not used up and the player takes no damage. */
    public boolean instabuild;
}
