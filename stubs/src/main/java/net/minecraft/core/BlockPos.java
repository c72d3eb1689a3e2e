// Stand-in for the game's class of that name: a block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
