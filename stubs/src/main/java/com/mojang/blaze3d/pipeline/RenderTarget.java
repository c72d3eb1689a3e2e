// Stand-in for the game's class of that name: holds the last frame drawn.
package com.mojang.blaze3d.pipeline;

import java.awt.image.BufferedImage;

public class RenderTarget {
    public BufferedImage frame;

    public RenderTarget(int width, int height) {
        this.frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
}
