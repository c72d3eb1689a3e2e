/*
 * Registers the shutter sound event under the "eyecamera" namespace through a deferred register.
 * The register only takes effect once register() is called with the mod event bus.
 */
package de.seltatro.eyecamera.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "eyecamera");

    /**
     * A variable-range event has a hearing distance that grows with the volume it is played at,
     * instead of using a fixed range.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> CAMERA_SHUTTER =
            SOUNDS.register("camera_shutter",
                    () -> SoundEvent.createVariableRangeEvent(
                            Identifier.fromNamespaceAndPath("eyecamera", "camera_shutter")));

    private ModSounds() {}

    /**
     * Without this call CAMERA_SHUTTER cannot be resolved.
     */
    public static void register(IEventBus modEventBus) {
        SOUNDS.register(modEventBus);
    }
}
