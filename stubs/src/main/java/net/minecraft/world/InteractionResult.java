// Stand-in for the game's class of that name: the outcome of using an item.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
