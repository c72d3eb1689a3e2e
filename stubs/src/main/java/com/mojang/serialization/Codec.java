// Stand-in for the game's class of that name: the codec library is not served, so a codec here
// reads and writes JSON (gson) directly, which is what player data is saved as.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public JsonElement encode(Boolean value) {
            return new JsonPrimitive(value);
        }

        @Override
        public Boolean decode(JsonElement json) {
            if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()) {
                throw new IllegalArgumentException("Not a boolean: " + json);
            }
            return json.getAsBoolean();
        }
    };

    JsonElement encode(A value);

    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
