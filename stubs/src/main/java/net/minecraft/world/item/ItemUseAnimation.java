// Stand-in for the game's class of that name.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE,
    SPYGLASS
}
