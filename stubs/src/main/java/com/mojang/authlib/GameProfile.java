// Stand-in for the game's class of that name: a player's UUID and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
