/*
 * Carries one captured JPEG together with the sender's name and UUID and the capture time.
 * OfflineImageQueue rebuilds this payload from disk when delivering stored images.
 */
package de.seltatro.eyecamera.network.payload;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ReceiveImagePayload(String senderName, UUID senderUuid, byte[] jpegData, long captureTimestamp) implements CustomPacketPayload {

    public static final Type<ReceiveImagePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("eyecamera", "receive_image"));

    /**
     * The fields go on the wire in this fixed order: name string, UUID, length-prefixed byte
     * array, then the timestamp as a variable-length long. Small timestamp values take fewer bytes
     * that way. Both ends must use the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ReceiveImagePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, ReceiveImagePayload::senderName,
                    UUIDUtil.STREAM_CODEC, ReceiveImagePayload::senderUuid,
                    ByteBufCodecs.BYTE_ARRAY, ReceiveImagePayload::jpegData,
                    ByteBufCodecs.VAR_LONG, ReceiveImagePayload::captureTimestamp,
                    ReceiveImagePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
