/*
 * Builds both config specs once, when the class is first loaded, and exposes each spec next to its
 * value holder. configure runs the given constructor against a fresh builder and returns the
 * populated holder on the left and the finished spec on the right.
 */
package de.seltatro.eyecamera.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Central registry for mod configurations.
 */
public final class ConfigRegistry {

    public static final ClientConfig CLIENT;
    public static final ModConfigSpec CLIENT_SPEC;

    public static final CommonConfig COMMON;
    public static final ModConfigSpec COMMON_SPEC;

    static {
        Pair<ClientConfig, ModConfigSpec> clientPair = new ModConfigSpec.Builder()
                .configure(ClientConfig::new);
        CLIENT = clientPair.getLeft();
        CLIENT_SPEC = clientPair.getRight();

        Pair<CommonConfig, ModConfigSpec> commonPair = new ModConfigSpec.Builder()
                .configure(CommonConfig::new);
        COMMON = commonPair.getLeft();
        COMMON_SPEC = commonPair.getRight();
    }

    private ConfigRegistry() {
        // Prevent instantiation
    }
}
