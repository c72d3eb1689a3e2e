// Stand-in for the game's class of that name: prints each sound the client plays.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {

    public void play(SoundInstance sound) {
        System.out.println("[sound] " + sound.getIdentifier() + " (ui)");
    }
}
