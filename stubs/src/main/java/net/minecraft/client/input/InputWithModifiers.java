// Stand-in for the game's interface of that name: a key or mouse input with its modifier keys.
package net.minecraft.client.input;

public interface InputWithModifiers {
    int modifiers();
}
