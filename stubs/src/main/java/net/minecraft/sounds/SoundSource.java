// Stand-in for the game's class of that name: sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
