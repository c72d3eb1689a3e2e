// Stand-in for the game's class of that name: makes damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public final class DamageSources {

    public DamageSource source(ResourceKey<DamageType> type) {
        return new DamageSource(type);
    }
}
