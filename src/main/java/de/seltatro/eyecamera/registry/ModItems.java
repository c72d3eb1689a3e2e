package de.seltatro.eyecamera.registry;

import de.seltatro.eyecamera.item.EyeCameraItem;
import de.seltatro.eyecamera.item.PhotoAlbumItem;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("eyecamera");

    /**
     * Both items are built with plain properties. registerItem sets each one's id on the
     * properties before the item is constructed.
     */
    public static final DeferredItem<EyeCameraItem> EYE_CAMERA =
            ITEMS.registerItem("eye_camera", EyeCameraItem::new);

    public static final DeferredItem<PhotoAlbumItem> PHOTO_ALBUM =
            ITEMS.registerItem("photo_album", PhotoAlbumItem::new);

    private ModItems() {}

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
