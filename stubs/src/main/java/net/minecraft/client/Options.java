// Stand-in for the game's class of that name.
package net.minecraft.client;

public class Options {
    /** F1: the HUD is not drawn. */
    public boolean hideGui;
}
