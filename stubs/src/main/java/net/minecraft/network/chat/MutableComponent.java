// Stand-in for the game's class of that name: a component with its colour.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    @Nullable private final String literal;
    @Nullable private final String key;
    private final Object[] args;
    @Nullable private ChatFormatting color;

    MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /**
     * Keeps only the last formatting, as the colour; the game merges each into the style, where
     * bold or italic set flags instead.
     */
    public MutableComponent withStyle(ChatFormatting formatting) {
        this.color = formatting;
        return this;
    }

    /** The colour set with withStyle, or null for the caller's default. */
    @Nullable
    public ChatFormatting getColor() {
        return color;
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        String pattern = Language.getInstance().getOrDefault(key);
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(Locale.ROOT, pattern, resolved);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
