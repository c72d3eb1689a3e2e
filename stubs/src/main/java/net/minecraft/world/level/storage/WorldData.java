// Stand-in for the game's class of that name.
package net.minecraft.world.level.storage;

public interface WorldData {
    String getLevelName();
}
