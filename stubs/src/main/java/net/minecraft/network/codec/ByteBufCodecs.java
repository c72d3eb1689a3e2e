// Stand-in for the game's class of that name: the basic stream codecs.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL =
            codec(FriendlyByteBuf::readBoolean, FriendlyByteBuf::writeBoolean);
    /**
     * Takes strings of any length, unlike the game's codec, which limits them to 32767 characters.
     */
    public static final StreamCodec<FriendlyByteBuf, String> STRING_UTF8 =
            codec(FriendlyByteBuf::readUtf, FriendlyByteBuf::writeUtf);
    public static final StreamCodec<FriendlyByteBuf, byte[]> BYTE_ARRAY =
            codec(FriendlyByteBuf::readByteArray, FriendlyByteBuf::writeByteArray);
    public static final StreamCodec<FriendlyByteBuf, Long> VAR_LONG =
            codec(FriendlyByteBuf::readVarLong, FriendlyByteBuf::writeVarLong);

    private ByteBufCodecs() {}

    private static <V> StreamCodec<FriendlyByteBuf, V> codec(Function<FriendlyByteBuf, V> decoder,
                                                             BiConsumer<FriendlyByteBuf, V> encoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(FriendlyByteBuf buf) {
                return decoder.apply(buf);
            }

            @Override
            public void encode(FriendlyByteBuf buf, V value) {
                encoder.accept(buf, value);
            }
        };
    }

    /** A VarInt count, then each element. */
    public static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> new StreamCodec<>() {
            @Override
            public List<V> decode(B buf) {
                int size = buf.readVarInt();
                // Sizes the list to the full decoded count; the game caps that starting size at
                // 65536.
                List<V> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(element.decode(buf));
                return list;
            }

            @Override
            public void encode(B buf, List<V> value) {
                buf.writeVarInt(value.size());
                for (V v : value) element.encode(buf, v);
            }
        };
    }
}
