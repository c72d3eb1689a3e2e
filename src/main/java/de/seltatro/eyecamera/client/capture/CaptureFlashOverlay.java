/*
 * Time-based fade for the white capture flash. trigger() stamps the start time and currentAlpha()
 * derives the opacity from elapsed wall-clock time, so tick() has no work to do. ClientSetup reads
 * isActive() and currentAlpha() while drawing the HUD.
 */
package de.seltatro.eyecamera.client.capture;

public final class CaptureFlashOverlay {

    private static final long FLASH_DURATION_MS = 50;
    private static volatile long flashStartMs = 0L;

    private CaptureFlashOverlay() {}

    public static void trigger() {
        flashStartMs = System.currentTimeMillis();
    }

    public static void tick() {
        // No-op; alpha is computed in currentAlpha()
    }

    /** Returns 0.0..1.0 fade-out alpha starting at 1.0. */
    public static float currentAlpha() {
        long elapsed = System.currentTimeMillis() - flashStartMs;
        if (elapsed < 0 || elapsed > FLASH_DURATION_MS) return 0f;
        // Linear fade over 50 ms: at 20 ms elapsed, alpha is 1 - 20/50 = 0.6.
        return 1f - (float) elapsed / FLASH_DURATION_MS;
    }

    public static boolean isActive() {
        return currentAlpha() > 0f;
    }
}
