// Stand-in for the game's interface of that name: what a widget gives the narrator.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(String type, Component text);
}
