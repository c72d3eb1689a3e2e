/*
 * Registers one per-entity data attachment, a boolean flag that defaults to false, under the
 * "eyecamera" namespace. It is saved with the holder through a map codec. Nothing exists until
 * register() hooks the deferred register onto the mod event bus.
 */
package de.seltatro.eyecamera.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "eyecamera");

    /**
     * Wraps the boolean in an object under the key "value", so the saved form is a map rather than
     * a bare boolean.
     */
    private static final MapCodec<Boolean> BOOL_MAP_CODEC =
            Codec.BOOL.fieldOf("value");

    /**
     * A holder that has never been set reads as false. Because .serialize is set, the flag is
     * written out and loaded with the holder.
     */
    public static final Supplier<AttachmentType<Boolean>> EYE_IMPLANTED =
            ATTACHMENT_TYPES.register("eye_implanted",
                    () -> AttachmentType.builder(() -> Boolean.FALSE)
                            .serialize(BOOL_MAP_CODEC)
                            .build());

    private ModAttachments() {}

    /**
     * Must run during mod construction; before that, EYE_IMPLANTED.get() has nothing registered to
     * return.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
