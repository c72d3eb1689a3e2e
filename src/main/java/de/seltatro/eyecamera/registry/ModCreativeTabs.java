/*
 * Declares one creative-mode tab under the "eyecamera" namespace and fills it with the mod's two
 * items. The tab's icon and contents read ModItems lazily, so they resolve only after item
 * registration is done. register() attaches the deferred register to the mod event bus.
 */
package de.seltatro.eyecamera.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "eyecamera");

    /**
     * The tab is ordered after the spawn eggs tab. The icon is given as a supplier because
     * ModItems entries cannot be read while this registration is being set up.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> EYECAMERA_TAB =
            CREATIVE_MODE_TABS.register("eyecamera_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.eyecamera"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .icon(() -> ModItems.EYE_CAMERA.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted here: the eye
                        // camera first, then the photo album.
                        output.accept(ModItems.EYE_CAMERA.get());
                        output.accept(ModItems.PHOTO_ALBUM.get());
                    })
                    .build());

    private ModCreativeTabs() {}

    /**
     * Has to be called with the mod event bus, or the tab never registers.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
