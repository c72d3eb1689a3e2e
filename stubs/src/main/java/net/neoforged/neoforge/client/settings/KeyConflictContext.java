// Stand-in for NeoForge's class of that name.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    /** In game: no screen is open. */
    IN_GAME {
        @Override
        public boolean isActive() {
            return Minecraft.getInstance().screen == null;
        }
    }
}
