// Stand-in for the game's class of that name: a small font, measured in GUI pixels.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    public final int lineHeight = 9;
    public final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontRenderContext context = new FontRenderContext(null, true, true);

    public int width(String text) {
        return (int) Math.ceil(awtFont.getStringBounds(text, context).getWidth());
    }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = text.length();
        while (end > 0 && width(text.substring(0, end)) > maxWidth) end--;
        return text.substring(0, end);
    }
}
