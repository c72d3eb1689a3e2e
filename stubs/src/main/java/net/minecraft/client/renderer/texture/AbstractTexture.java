// Stand-in for the game's class of that name.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

import javax.annotation.Nullable;

public abstract class AbstractTexture implements AutoCloseable {

    /** The pixels to draw, or null once the texture is closed. */
    @Nullable
    public abstract BufferedImage pixels();

    @Override
    public abstract void close();
}
