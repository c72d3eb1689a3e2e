// Stand-in for NeoForge's class of that name: holds the data attachments of an entity, and saves
// the serializable ones with their codec.
package net.neoforged.neoforge.attachment;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, AttachmentType::createDefault);
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) {
        return (T) attachments.put(type, value);
    }

    public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        return setData(type.get(), value);
    }

    /** Each attachment that has a codec, under its registered id. */
    public JsonObject saveAttachments() {
        // Attachments are saved as JSON here, whereas NeoForge writes them into the holder's saved
        // tag data.
        JsonObject json = new JsonObject();
        Registry<AttachmentType<?>> registry = Registry.of(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            Identifier id = registry.getKey(e.getKey());
            if (id != null && e.getKey().codec() != null) {
                json.add(id.toString(), encode(e.getKey(), e.getValue()));
            }
        }
        return json;
    }

    public void loadAttachments(JsonObject json) {
        Registry<AttachmentType<?>> registry = Registry.of(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
        for (String id : json.keySet()) {
            AttachmentType<?> type = registry.getValue(Identifier.parse(id));
            // An id with no registered type is skipped silently here, while NeoForge logs it as an
            // error.
            if (type != null && type.codec() != null) {
                attachments.put(type, type.codec().decode(json.getAsJsonObject(id)));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> JsonObject encode(AttachmentType<T> type, Object value) {
        MapCodec<T> codec = type.codec();
        return codec.encode((T) value);
    }
}
