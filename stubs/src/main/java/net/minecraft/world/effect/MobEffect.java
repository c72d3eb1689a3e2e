// Stand-in for the game's class of that name: a status effect, by id.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

public record MobEffect(Identifier id) {}
