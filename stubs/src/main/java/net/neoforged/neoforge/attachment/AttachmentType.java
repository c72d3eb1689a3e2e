// Stand-in for NeoForge's class of that name: data attached to a holder, with its default and the
// codec it is saved with.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import javax.annotation.Nullable;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    @Nullable private final MapCodec<T> codec;

    private AttachmentType(Supplier<T> defaultValue, @Nullable MapCodec<T> codec) {
        this.defaultValue = defaultValue;
        this.codec = codec;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    T createDefault() {
        return defaultValue.get();
    }

    @Nullable
    MapCodec<T> codec() {
        return codec;
    }

    /**
     * This builder takes only a default and an optional codec; NeoForge's builder also offers
     * options such as copying the data on death.
     */
    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private MapCodec<T> codec;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(MapCodec<T> codec) {
            this.codec = codec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, codec);
        }
    }
}
