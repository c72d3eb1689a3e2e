/*
 * Runs the capture pipeline in two stages. On the render thread it plays the optional click sound,
 * starts the optional flash and asks the vanilla Screenshot helper for the framebuffer image. The
 * callback hands that image to a background task that encodes it to JPEG, saves it to the album
 * and reloads the client registry. Errors in either stage are logged, not propagated.
 */
package de.seltatro.eyecamera.client.capture;

import com.mojang.blaze3d.platform.NativeImage;

import de.seltatro.eyecamera.EyeCameraMod;
import de.seltatro.eyecamera.client.ClientImageRegistry;
import de.seltatro.eyecamera.config.ConfigRegistry;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

/**
 * Captures the current Minecraft render framebuffer via the vanilla Screenshot helper,
 * then encodes and persists the image asynchronously.
 */
public final class ScreenCapturer {

    private ScreenCapturer() {}

    /** Must be called on the render thread. Kicks off the capture pipeline. */
    public static void performCaptureOnRenderThread() {
        Minecraft mc = Minecraft.getInstance();
        try {
            if (ConfigRegistry.CLIENT.playCaptureSound.get()) {
                mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
            }

            if (ConfigRegistry.CLIENT.showCaptureFlash.get()) {
                CaptureFlashOverlay.trigger();
            }

            // runAsync moves JPEG encoding and file I/O to the common fork-join pool, so the
            // thread delivering the screenshot does not wait on them.
            Screenshot.takeScreenshot(mc.getMainRenderTarget(), image ->
                    CompletableFuture.runAsync(() -> processImage(image)));
        } catch (Exception e) {
            EyeCameraMod.LOGGER.error("Failed to capture screen", e);
        }
    }

    private static void processImage(NativeImage image) {
        // try-with-resources closes the NativeImage and frees its native memory whether encoding
        // succeeds or fails.
        try (image) {
            ImageEncoder.EncodedImage encoded = ImageEncoder.encodeJpeg(image);
            ImageStorage.saveCapturedImage(encoded.data(), encoded.width(), encoded.height());
            // The reload comes after the save, so the in-memory list shows the new entry and drops
            // any evicted ones.
            ClientImageRegistry.reload();
        } catch (Exception e) {
            EyeCameraMod.LOGGER.error("Failed to encode/save captured image", e);
        }
    }
}
