// Stand-in for the game's class of that name: the buffer play payloads are encoded with.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {}
