// Stand-in for the game's class of that name: an ARGB image in memory.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private BufferedImage pixels;

    public NativeImage(int width, int height, boolean clear) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    public NativeImage(BufferedImage pixels) {
        this.pixels = pixels;
    }

    public void setPixel(int x, int y, int argb) {
        image().setRGB(x, y, argb);
    }

    public void writeToFile(File file) throws IOException {
        ImageIO.write(image(), "png", file);
    }

    /** The pixels, for drawing; fails once the image is closed. */
    public BufferedImage image() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    @Override
    public void close() {
        pixels = null;
    }
}
