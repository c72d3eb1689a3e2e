/*
 * Decodes stored album images into textures the first time they are asked for and keeps one
 * registered texture per image id in a static map. getOrLoad reads the file bytes, decodes them
 * with ImageIO, copies the pixels into a NativeImage, wraps that in a DynamicTexture and registers
 * it under an eyecamera:album/ identifier. getWidth and getHeight only report sizes after a
 * successful getOrLoad. release and releaseAll close textures and drop them from the map.
 */
package de.seltatro.eyecamera.client.gui;

import com.mojang.blaze3d.platform.NativeImage;

import de.seltatro.eyecamera.EyeCameraMod;
import de.seltatro.eyecamera.client.capture.ImageEntry;
import de.seltatro.eyecamera.client.capture.ImageStorage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

/**
 * Lazy texture loader. DynamicTextures are only allocated and decoded when an
 * entry is first requested, and are tracked so they can be released again.
 */
public final class AlbumTextureCache {

    /**
     * Keyed by ImageEntry.id(). Only successful loads are stored, so a file that fails to decode
     * is read and decoded again on every later call.
     */
    private static final Map<String, Entry> CACHE = new HashMap<>();

    private AlbumTextureCache() {}

    private record Entry(Identifier location, DynamicTexture texture, int width, int height) {}

    /**
     * Return a registered texture for the given entry, loading it if necessary.
     * Returns {@code null} if the source file cannot be decoded.
     */
    @Nullable
    public static Identifier getOrLoad(ImageEntry entry) {
        Entry existing = CACHE.get(entry.id());
        if (existing != null) {
            return existing.location();
        }

        try {
            byte[] data = ImageStorage.readImageBytes(entry);
            BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(data));
            if (decoded == null) {
                EyeCameraMod.LOGGER.warn("ImageIO returned null for {}", entry.filename());
                return null;
            }

            int w = decoded.getWidth();
            int h = decoded.getHeight();
            // getRGB fills the array row by row with stride w, so pixel (x, y) sits at index y * w
            // + x. A 640x360 image needs 230400 ints.
            int[] argb = new int[w * h];
            decoded.getRGB(0, 0, w, h, argb, 0, w);

            NativeImage image = new NativeImage(w, h, false);
            for (int y = 0; y < h; y++) {
                int rowBase = y * w;
                for (int x = 0; x < w; x++) {
                    image.setPixel(x, y, argb[rowBase + x]);
                }
            }

            // Dashes are dropped and the id is lowercased before it becomes a texture path,
            // because identifier paths accept only lowercase. For example, id AB-12 yields
            // eyecamera:album/ab12.
            String safeId = entry.id().replace("-", "").toLowerCase(Locale.ROOT);
            DynamicTexture texture = new DynamicTexture(() -> "eyecamera_album_" + safeId, image);
            Identifier location = Identifier.fromNamespaceAndPath("eyecamera", "album/" + safeId);

            Minecraft.getInstance().getTextureManager().register(location, texture);
            CACHE.put(entry.id(), new Entry(location, texture, w, h));
            return location;
        } catch (Exception e) {
            EyeCameraMod.LOGGER.error("Failed to load album texture for {}", entry.filename(), e);
            return null;
        }
    }

    /**
     * Returns 0 until getOrLoad has succeeded for this entry, which is why callers check for
     * positive sizes before drawing.
     */
    public static int getWidth(ImageEntry entry) {
        Entry e = CACHE.get(entry.id());
        return e != null ? e.width() : 0;
    }

    public static int getHeight(ImageEntry entry) {
        Entry e = CACHE.get(entry.id());
        return e != null ? e.height() : 0;
    }

    /** Release the texture for a single entry (e.g. after the user deletes it). */
    public static void release(String id) {
        Entry removed = CACHE.remove(id);
        if (removed != null) {
            removed.texture().close();
        }
    }

    public static void releaseAll() {
        for (Entry e : CACHE.values()) {
            e.texture().close();
        }
        CACHE.clear();
    }
}
