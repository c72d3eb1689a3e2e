// Stand-in for the game's class of that name: textures by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    /** A texture registered again under the same id closes the one it replaces. */
    public void register(Identifier id, AbstractTexture texture) {
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    @Nullable
    public AbstractTexture getTexture(Identifier id) {
        return textures.get(id);
    }
}
