/*
 * Entry point that NeoForge constructs once when the mod loads. It passes the mod event bus to
 * each registry helper and subscribes the network registration callback. It also registers the
 * server-side handler on the game event bus and registers the client and common config specs.
 */
package de.seltatro.eyecamera;

import com.mojang.logging.LogUtils;

import de.seltatro.eyecamera.config.ConfigRegistry;
import de.seltatro.eyecamera.network.NetworkHandler;
import de.seltatro.eyecamera.registry.ModAttachments;
import de.seltatro.eyecamera.registry.ModCreativeTabs;
import de.seltatro.eyecamera.registry.ModItems;
import de.seltatro.eyecamera.registry.ModSounds;
import de.seltatro.eyecamera.server.ServerEventHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(EyeCameraMod.MODID)
public class EyeCameraMod {
    public static final String MODID = "eyecamera";
    public static final Logger LOGGER = LogUtils.getLogger();

    public EyeCameraMod(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.register(modEventBus);
        ModAttachments.register(modEventBus);
        ModSounds.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        modEventBus.addListener(NetworkHandler::register);

        // Registering the class rather than an instance means only its static @SubscribeEvent
        // methods receive game-bus events.
        NeoForge.EVENT_BUS.register(ServerEventHandler.class);

        modContainer.registerConfig(ModConfig.Type.CLIENT, ConfigRegistry.CLIENT_SPEC);
        modContainer.registerConfig(ModConfig.Type.COMMON, ConfigRegistry.COMMON_SPEC);

        LOGGER.info("Eye Camera mod initialized");
    }
}
