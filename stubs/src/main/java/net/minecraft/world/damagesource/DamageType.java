// Stand-in for the game's class of that name.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
