// Stand-in for the game's class of that name: input types and the GLFW key codes by name.
package com.mojang.blaze3d.platform;

import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    private static final Map<String, Integer> KEYS = new LinkedHashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) KEYS.put(String.valueOf(c), GLFW.GLFW_KEY_A + (c - 'A'));
        KEYS.put("ESCAPE", GLFW.GLFW_KEY_ESCAPE);
        KEYS.put("BACKSPACE", GLFW.GLFW_KEY_BACKSPACE);
    }

    private InputConstants() {}

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }

    /** The GLFW code of a key by its GLFW name (K, ESCAPE, ...), or -1. */
    public static int keyCode(String name) {
        return KEYS.getOrDefault(name, -1);
    }

    public static String keyName(int code) {
        for (Map.Entry<String, Integer> e : KEYS.entrySet()) {
            if (e.getValue() == code) return e.getKey();
        }
        return String.valueOf(code);
    }
}
