/*
 * Defines the server-wide switches and limits: master enable, per-minute send cap, maximum image
 * size, offline queue retention and cross-dimension sending. Unlike ClientConfig, it pushes no
 * section, so every key sits at the top level.
 */
package de.seltatro.eyecamera.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common (server-authoritative) configuration options.
 */
public final class CommonConfig {

    public final ModConfigSpec.BooleanValue enableMod;
    public final ModConfigSpec.IntValue sendRateLimitPerMinute;
    public final ModConfigSpec.IntValue maxImageBytes;
    public final ModConfigSpec.IntValue offlineRetentionDays;
    public final ModConfigSpec.BooleanValue allowCrossDimension;

    CommonConfig(ModConfigSpec.Builder b) {
        this.enableMod = b
                .comment("Master switch. When false, capture and send are no-ops.")
                .define("enableMod", true);

        this.sendRateLimitPerMinute = b
                .comment("Maximum number of photos a player can send per minute.")
                .defineInRange("sendRateLimitPerMinute", 5, 1, 60);

        // The default of 1,572,864 bytes is exactly 1.5 × 1024 × 1024. The upper bound of
        // 2,000,000 is just under 2 MB.
        this.maxImageBytes = b
                .comment("Maximum JPEG payload size in bytes (server enforces).")
                .defineInRange("maxImageBytes", 1_572_864, 100_000, 2_000_000); // Max ~2MB

        // 0 lies inside the range and turns queuing off rather than meaning unlimited. The send
        // handler fails any offline delivery when this is 0.
        this.offlineRetentionDays = b
                .comment("Days to retain queued photos for offline players. 0 disables the queue.")
                .defineInRange("offlineRetentionDays", 7, 0, 30);

        this.allowCrossDimension = b
                .comment("Allow sending photos to players in different dimensions.")
                .define("allowCrossDimension", true);
    }
}
