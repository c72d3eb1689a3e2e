/*
 * Declares the capture key binding, defaulting to K, and the category it is listed under in the
 * controls screen. ClientSetup registers both and polls CAPTURE_KEY every client tick, and the
 * IN_GAME context limits it to play without an open screen.
 */
package de.seltatro.eyecamera.client;

import com.mojang.blaze3d.platform.InputConstants;

import de.seltatro.eyecamera.EyeCameraMod;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public final class ModKeyMappings {

    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath(EyeCameraMod.MODID, "keys"));

    public static final KeyMapping CAPTURE_KEY = new KeyMapping(
            "key.eyecamera.capture",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            CATEGORY);

    private ModKeyMappings() {}
}
