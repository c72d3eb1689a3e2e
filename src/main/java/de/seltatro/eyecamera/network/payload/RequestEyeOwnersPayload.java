/*
 * Works as a request packet with no content; its meaning comes only from TYPE. A single shared
 * INSTANCE stands for every request.
 */
package de.seltatro.eyecamera.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RequestEyeOwnersPayload() implements CustomPacketPayload {

    public static final RequestEyeOwnersPayload INSTANCE = new RequestEyeOwnersPayload();

    public static final Type<RequestEyeOwnersPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("eyecamera", "request_eye_owners"));

    /**
     * A unit codec writes no bytes and decodes to INSTANCE, so the packet body is empty.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestEyeOwnersPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
