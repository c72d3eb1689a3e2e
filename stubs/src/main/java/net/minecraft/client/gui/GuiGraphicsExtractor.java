// Stand-in for the game's class of that name: draws GUI elements into the frame with Java2D, in
// GUI coordinates (window pixels divided by the GUI scale).
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    private final Graphics2D g;
    private final int guiWidth;
    private final int guiHeight;

    public GuiGraphicsExtractor(BufferedImage frame, int guiScale) {
        this.g = frame.createGraphics();
        this.g.scale(guiScale, guiScale);
        this.g.setComposite(AlphaComposite.SrcOver);
        this.g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        this.guiWidth = frame.getWidth() / guiScale;
        this.guiHeight = frame.getHeight() / guiScale;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * Draws the region (u, v, width, height) of the texture, taken as textureWidth x textureHeight,
     * at (x, y) with that width and height.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        var registered = Minecraft.getInstance().getTextureManager().getTexture(texture);
        BufferedImage pixels = registered == null ? null : registered.pixels();
        if (pixels == null) return;
        double sx = (double) pixels.getWidth() / textureWidth;
        double sy = (double) pixels.getHeight() / textureHeight;
        g.drawImage(pixels, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy),
                (int) ((u + width) * sx), (int) ((v + height) * sy), null);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        g.setFont(font.awtFont);
        if (shadow) {
            g.setColor(new Color(color & 0xFCFCFC >> 2 | 0xFF000000, true));
            g.drawString(text, x + 1, y + 8);
        }
        g.setColor(new Color(color | 0xFF000000, true));
        g.drawString(text, x, y + 7);
    }

    /** Text in the component's own colour where it has one, centred on x, with a shadow. */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        if (text instanceof MutableComponent m && m.getColor() != null) color = m.getColor().getColor();
        String s = text.getString();
        text(font, s, x - font.width(s) / 2, y, color, true);
    }
}
