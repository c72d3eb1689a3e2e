// Stand-in for the game's class of that name: chat and GUI text, literal or translated.
package net.minecraft.network.chat;

public interface Component {

    /** The text as the player reads it, translated through the loaded language. */
    String getString();

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
