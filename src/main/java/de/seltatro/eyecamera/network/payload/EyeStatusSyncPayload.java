/*
 * Carries one flag, whether the player has an eye implanted, as a custom network packet identified
 * by TYPE. ServerEventHandler sends it to each server player on login.
 */
package de.seltatro.eyecamera.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record EyeStatusSyncPayload(boolean hasEye) implements CustomPacketPayload {

    public static final Type<EyeStatusSyncPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("eyecamera", "eye_status_sync"));

    /**
     * Encodes the record as a single boolean and decodes it straight back through the canonical
     * constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EyeStatusSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, EyeStatusSyncPayload::hasEye,
                    EyeStatusSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
