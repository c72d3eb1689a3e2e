// Stand-in for the game's class of that name: damage type keys.
package net.minecraft.world.damagesource;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = new ResourceKey<>(
            Identifier.withDefaultNamespace("damage_type"), Identifier.withDefaultNamespace("generic"));

    private DamageTypes() {}
}
