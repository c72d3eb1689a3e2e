/*
 * Carries one JPEG image addressed to a recipient UUID, along with its capture time. It is the
 * counterpart of ReceiveImagePayload and has no sender fields.
 */
package de.seltatro.eyecamera.network.payload;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SendImagePayload(UUID recipientUuid, byte[] jpegData, long captureTimestamp) implements CustomPacketPayload {

    public static final Type<SendImagePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("eyecamera", "send_image"));

    /**
     * Wire order is recipient UUID, then the length-prefixed JPEG bytes, then a variable-length
     * timestamp. Decoding depends on that order matching on both ends.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SendImagePayload> STREAM_CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, SendImagePayload::recipientUuid,
                    ByteBufCodecs.BYTE_ARRAY, SendImagePayload::jpegData,
                    ByteBufCodecs.VAR_LONG, SendImagePayload::captureTimestamp,
                    SendImagePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
