package de.seltatro.eyecamera.client.capture;

import de.seltatro.eyecamera.config.ConfigRegistry;

public final class CaptureCooldown {

    private static long lastCaptureMs = 0L;

    private CaptureCooldown() {}

    /** Returns true if a new capture is allowed; false when still on cooldown. */
    public static boolean canCapture() {
        long now = System.currentTimeMillis();
        long cooldown = ConfigRegistry.CLIENT.captureCooldownMs.get();
        // lastCaptureMs starts at 0, so the first call always passes. A passing call records the
        // time, so checking also uses up the slot.
        if (now - lastCaptureMs < cooldown) return false;
        lastCaptureMs = now;
        return true;
    }
}
