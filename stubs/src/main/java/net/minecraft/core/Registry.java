// Stand-in for the game's class of that name: the entries registered under one registry key, in
// registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();

    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.computeIfAbsent(key, k -> new Registry<>());
    }

    public void register(Identifier id, T value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    /**
     * An unknown id gives null here for every registry, while the game's item registry gives its
     * default, air.
     */
    public T getValue(Identifier id) {
        return entries.get(id);
    }

    public Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> e : entries.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    public Map<Identifier, T> entries() {
        return entries;
    }
}
