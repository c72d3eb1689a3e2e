// Stand-in for the game's class of that name.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
