/*
 * Turns a captured NativeImage into JPEG bytes plus the final width and height. The image takes a
 * round trip through a temporary PNG file to become a BufferedImage. It is then downscaled if it
 * exceeds the configured box, redrawn as plain RGB when needed, and written by the ImageIO JPEG
 * writer. Removal of the temp file is attempted in a finally block. ScreenCapturer calls
 * encodeJpeg on a background task and passes the result to ImageStorage.
 */
package de.seltatro.eyecamera.client.capture;

import com.mojang.blaze3d.platform.NativeImage;

import de.seltatro.eyecamera.EyeCameraMod;
import de.seltatro.eyecamera.config.ClientConfig;
import de.seltatro.eyecamera.config.ConfigRegistry;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * Encodes a captured NativeImage to JPEG bytes, optionally downscaling
 * according to the configured CaptureResolution and JPEG quality.
 */
public final class ImageEncoder {

    private ImageEncoder() {}

    /**
     * Holds the encoded bytes with the dimensions after any scaling, which ImageStorage records in
     * the album index.
     */
    public record EncodedImage(byte[] data, int width, int height) {}

    public static EncodedImage encodeJpeg(NativeImage source) throws IOException {
        // Write to a temp PNG, then re-decode via ImageIO so we can apply
        // resolution scaling and JPEG compression through the standard JPEG writer.
        File tmp = Files.createTempFile("eyecamera-capture-", ".png").toFile();
        try {
            source.writeToFile(tmp);
            BufferedImage decoded = ImageIO.read(tmp);
            // ImageIO.read returns null instead of throwing when no reader recognises the file, so
            // that case is turned into an IOException here.
            if (decoded == null) {
                throw new IOException("Failed to decode captured PNG: " + tmp);
            }

            ClientConfig.CaptureResolution res = ConfigRegistry.CLIENT.captureResolution.get();
            int targetWidth = decoded.getWidth();
            int targetHeight = decoded.getHeight();
            // Fits the image inside the configured box while keeping its aspect ratio, using the
            // smaller of the two ratios and only ever shrinking. For example, a 1920x1080 capture
            // against a 1280x1024 box gives sx = 0.667 and sy = 0.948, so scale 0.667 yields
            // 1280x720. A screen already inside the box gives scale >= 1 and keeps its size.
            if (res != ClientConfig.CaptureResolution.SCREEN) {
                double sx = (double) res.width / decoded.getWidth();
                double sy = (double) res.height / decoded.getHeight();
                double scale = Math.min(sx, sy);
                if (scale < 1.0) {
                    // Math.max(1, ...) keeps each side at least one pixel for extreme aspect
                    // ratios.
                    targetWidth = Math.max(1, (int) Math.round(decoded.getWidth() * scale));
                    targetHeight = Math.max(1, (int) Math.round(decoded.getHeight() * scale));
                }
            }

            BufferedImage resized = decoded;
            if (targetWidth != decoded.getWidth() || targetHeight != decoded.getHeight()) {
                resized = resize(decoded, targetWidth, targetHeight);
            }

            // Flatten into TYPE_INT_RGB for the JPEG writer
            if (resized.getType() != BufferedImage.TYPE_INT_RGB) {
                // Drawing into a TYPE_INT_RGB image drops any alpha channel of the decoded PNG,
                // giving the JPEG writer a three-channel image. The output of resize is already of
                // this type and skips this step.
                BufferedImage rgb = new BufferedImage(resized.getWidth(), resized.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = rgb.createGraphics();
                try {
                    g.drawImage(resized, 0, 0, null);
                } finally {
                    g.dispose();
                }
                resized = rgb;
            }

            // The quality is configured as a percentage, so 85 becomes 0.85f, and encodeJpegBytes
            // clamps the value to 0..1.
            int quality = ConfigRegistry.CLIENT.jpegQuality.get();
            byte[] data = encodeJpegBytes(resized, quality / 100f);

            EyeCameraMod.LOGGER.debug("Encoded JPEG: {}x{}, {} bytes, quality={}",
                    resized.getWidth(), resized.getHeight(), data.length, quality);
            return new EncodedImage(data, resized.getWidth(), resized.getHeight());
        } finally {
            // A failure to delete the temp file is swallowed so it cannot replace the returned
            // result or an exception already in flight.
            try {
                Files.deleteIfExists(tmp.toPath());
            } catch (IOException ignored) {}
        }
    }

    /**
     * Bilinear scaling into a new RGB image of exactly newW x newH. encodeJpeg only requests sizes
     * smaller than the source.
     */
    private static BufferedImage resize(BufferedImage src, int newW, int newH) {
        BufferedImage dst = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = dst.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.drawImage(src, 0, 0, newW, newH, null);
        } finally {
            g.dispose();
        }
        return dst;
    }

    private static byte[] encodeJpegBytes(BufferedImage img, float quality) throws IOException {
        // Takes the first registered JPEG writer. MODE_EXPLICIT must be set before
        // setCompressionQuality may be called.
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
        if (!writers.hasNext()) {
            throw new IOException("No JPEG ImageWriter available");
        }
        ImageWriter writer = writers.next();
        ImageWriteParam params = writer.getDefaultWriteParam();
        params.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        params.setCompressionQuality(Math.max(0f, Math.min(1f, quality)));

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // try-with-resources closes the stream before the finally disposes the writer. Closing
        // pushes the cached output into baos before toByteArray reads it.
        try (MemoryCacheImageOutputStream stream = new MemoryCacheImageOutputStream(baos)) {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(img, null, null), params);
        } finally {
            writer.dispose();
        }
        return baos.toByteArray();
    }
}
