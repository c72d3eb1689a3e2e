// Stand-in for the game's class of that name: a codec that keeps its value under one field of a
// JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public JsonObject encode(A value) {
        JsonObject object = new JsonObject();
        object.add(name, codec.encode(value));
        return object;
    }

    public A decode(JsonObject object) {
        JsonElement field = object.get(name);
        if (field == null) {
            throw new IllegalArgumentException("No key " + name + " in " + object);
        }
        return codec.decode(field);
    }
}
