// Stand-in for the game's interface of that name: a GUI element that takes input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {

    default boolean mouseClicked(double x, double y) {
        return false;
    }

    default boolean keyPressed(int key) {
        return false;
    }

    default boolean charTyped(char c) {
        return false;
    }

    void setFocused(boolean focused);

    boolean isFocused();
}
