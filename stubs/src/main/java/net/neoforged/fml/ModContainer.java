// Stand-in for FML's class of that name: the loaded mod, with the configs it registered.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /** The file is named <modid>-<type>.toml; the loader reads it once the mod is constructed. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId + "-" + type.extension() + ".toml"));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
