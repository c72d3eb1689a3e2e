/*
 * Declares the client's capture and album settings as a NeoForge config spec. The package-private
 * constructor receives a builder from ConfigRegistry and defines each value inside a named
 * section, so the keys are grouped under capture or album. The resulting handles are final and are
 * read later through get(), within the bounds set by each defineInRange.
 */
package de.seltatro.eyecamera.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-side configuration options.
 */
public final class ClientConfig {

    /**
     * Preset capture sizes in pixels. SCREEN stores 0 by 0 instead of a real size, because the
     * current window size is used in its place.
     */
    public enum CaptureResolution {
        SCREEN(0, 0),         // Use current screen resolution
        R1080P(1920, 1080),   // 1920x1080
        R720P(1280, 720),     // 1280x720
        R480P(854, 480);      // 854x480 (16:9)

        public final int width;
        public final int height;

        CaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Each handle is assigned once in the constructor. maxAlbumSize is declared among these fields
     * but is defined in the album section.
     */
    public final ModConfigSpec.EnumValue<CaptureResolution> captureResolution;
    public final ModConfigSpec.IntValue jpegQuality;
    public final ModConfigSpec.BooleanValue hideHudOnCapture;
    public final ModConfigSpec.IntValue maxAlbumSize;
    public final ModConfigSpec.IntValue captureCooldownMs;
    public final ModConfigSpec.BooleanValue showCaptureFlash;
    public final ModConfigSpec.BooleanValue playCaptureSound;

    /**
     * Calls to push and pop must be paired. Each push opens a section, and every define until the
     * matching pop is keyed inside that section.
     */
    ClientConfig(ModConfigSpec.Builder b) {
        b.push("capture");

        this.captureResolution = b
                .comment("Target capture resolution. SCREEN uses the current window size.")
                .defineEnum("captureResolution", CaptureResolution.R720P);

        // Default is 85, and accepted values run from 60 to 95 inclusive.
        this.jpegQuality = b
                .comment("JPEG compression quality, higher = better but bigger files.")
                .defineInRange("jpegQuality", 85, 60, 95);

        this.hideHudOnCapture = b
                .comment("Hide HUD elements (hotbar, hearts) when capturing.")
                .define("hideHudOnCapture", true);

        // Accepted range is 250 ms to 10 s, with a default of 1 s.
        this.captureCooldownMs = b
                .comment("Cooldown between captures in milliseconds.")
                .defineInRange("captureCooldownMs", 1000, 250, 10_000);

        this.showCaptureFlash = b
                .comment("Show a brief white flash overlay when capturing.")
                .define("showCaptureFlash", true);

        this.playCaptureSound = b
                .comment("Play a shutter sound when capturing.")
                .define("playCaptureSound", true);

        // Closes the capture section so that the album value below is not nested under it.
        b.pop();

        b.push("album");

        this.maxAlbumSize = b
                .comment("Maximum number of photos kept per world/server (FIFO).")
                .defineInRange("maxAlbumSize", 50, 10, 500);

        b.pop();
    }
}
