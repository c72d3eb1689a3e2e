// Stand-in for the game's class of that name: the chat colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA),
    RED(0xFF5555),
    YELLOW(0xFFFF55),
    GREEN(0x55FF55),
    AQUA(0x55FFFF);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
