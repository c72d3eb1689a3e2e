// Stand-in for the game's class of that name: reads the last frame from the render target.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.util.function.Consumer;

public final class Screenshot {

    private Screenshot() {}

    public static void takeScreenshot(RenderTarget target, Consumer<NativeImage> callback) {
        BufferedImage copy = new BufferedImage(target.frame.getWidth(), target.frame.getHeight(), BufferedImage.TYPE_INT_ARGB);
        copy.getGraphics().drawImage(target.frame, 0, 0, null);
        callback.accept(new NativeImage(copy));
    }
}
