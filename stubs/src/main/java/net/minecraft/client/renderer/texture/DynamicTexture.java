// Stand-in for the game's class of that name: a texture made from an image in memory.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.util.function.Supplier;

public class DynamicTexture extends AbstractTexture {
    private final String label;
    private NativeImage image;

    public DynamicTexture(Supplier<String> label, NativeImage image) {
        this.label = label.get();
        this.image = image;
    }

    @Override
    public BufferedImage pixels() {
        return image == null ? null : image.image();
    }

    @Override
    public void close() {
        if (image != null) image.close();
        image = null;
    }

    @Override
    public String toString() {
        return label;
    }
}
