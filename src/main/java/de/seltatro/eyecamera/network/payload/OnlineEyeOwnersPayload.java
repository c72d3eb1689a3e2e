/*
 * Carries a list of players, each as a UUID and a display name, in one custom packet. The
 * per-entry codec is built first and then wrapped as a list codec for the whole payload. An empty
 * list is a valid payload.
 */
package de.seltatro.eyecamera.network.payload;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record OnlineEyeOwnersPayload(List<PlayerInfo> players) implements CustomPacketPayload {

    public static final Type<OnlineEyeOwnersPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("eyecamera", "online_eye_owners"));

    /**
     * Writes the UUID before the display name, and decoding reads them in that same order, so
     * swapping the two lines changes the wire format. The name is sent as a length-prefixed UTF-8
     * string.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerInfo> PLAYER_INFO_CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, PlayerInfo::uuid,
                    ByteBufCodecs.STRING_UTF8, PlayerInfo::displayName,
                    PlayerInfo::new);

    /**
     * ByteBufCodecs.list() writes an element count followed by each PlayerInfo, so zero players
     * encodes as just the count.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OnlineEyeOwnersPayload> STREAM_CODEC =
            StreamCodec.composite(
                    PLAYER_INFO_CODEC.apply(ByteBufCodecs.list()), OnlineEyeOwnersPayload::players,
                    OnlineEyeOwnersPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Pairs a player's UUID with the name shown for that player.
     */
    public record PlayerInfo(UUID uuid, String displayName) {}
}
