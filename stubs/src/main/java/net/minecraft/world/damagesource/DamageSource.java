// Stand-in for the game's class of that name.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public record DamageSource(ResourceKey<DamageType> type) {}
