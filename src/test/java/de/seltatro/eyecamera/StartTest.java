/*
 * Checks what a bare start registers and writes: with an empty script, the printed [registered]
 * lines for the two items, the creative tab, the sound, the attachment, both payloads and the key
 * mapping, plus the default client and common TOML files. The second test writes a client config
 * first and checks that a valid value is kept, an out-of-range one is rewritten with its default,
 * and a missing key is added.
 */
package de.seltatro.eyecamera;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    Path gameDir;

    @Test
    void startRegistersTheModsContentAndWritesItsConfigs() throws Exception {
        // An empty script still starts the game and quits, since GameRun adds quit to every
        // script.
        String out = GameRun.run(gameDir, "");

        assertTrue(out.contains("[registered] item eyecamera:eye_camera \"Eye Camera\""), out);
        assertTrue(out.contains("[registered] item eyecamera:photo_album \"Photo Album\""), out);
        // The tab lists both items in that order and is placed after spawn eggs.
        assertTrue(out.contains("[registered] creative tab eyecamera:eyecamera_tab \"Eye Camera\" icon eyecamera:eye_camera after "
                + "[minecraft:spawn_eggs]: Eye Camera (eyecamera:eye_camera), Photo Album (eyecamera:photo_album)"), out);
        assertTrue(out.contains("[registered] sound event eyecamera:camera_shutter"), out);
        assertTrue(out.contains("[registered] attachment type eyecamera:eye_implanted"), out);
        assertTrue(out.contains("[registered] payload eyecamera:eye_status_sync server -> client, version 1"), out);
        assertTrue(out.contains("[registered] payload eyecamera:send_image client -> server, version 1"), out);
        assertTrue(out.contains("[registered] key mapping \"Capture Photo\" key K category \"Eye Camera\""), out);

        // The files are read after the run, once the start has written them.
        String client = Files.readString(gameDir.resolve("config/eyecamera-client.toml"));
        assertTrue(client.contains("[capture]") && client.contains("[album]"), client);
        assertTrue(client.contains("# JPEG compression quality, higher = better but bigger files."), client);
        assertTrue(client.contains("captureResolution = \"R720P\""), client);
        String common = Files.readString(gameDir.resolve("config/eyecamera-common.toml"));
        assertTrue(common.contains("sendRateLimitPerMinute = 5"), common);
    }

    @Test
    void configValuesAreReadAndOutOfRangeOnesReset() throws Exception {
        // jpegQuality 10 is out of range and is written back as 85, while R480P is valid and is
        // kept.
        GameRun.config(gameDir, "client", "[capture]\ncaptureResolution = \"R480P\"\njpegQuality = 10\n");
        // A capture shows which resolution was read: a 480-high fit instead of the default 1280x720.
        String out = GameRun.run(gameDir, "give eyecamera:eye_camera\nuse\ntick 100\nkey K\ntick 3");

        String client = Files.readString(gameDir.resolve("config/eyecamera-client.toml"));
        assertTrue(client.contains("jpegQuality = 85"), client);
        assertTrue(client.contains("captureResolution = \"R480P\""), client);
        // maxAlbumSize was not written at all, so it is filled in with its default of 50.
        assertTrue(client.contains("maxAlbumSize = 50"), client);
        Path photo;
        // Files.walk finds the photo without knowing the hashed album folder; if there is none,
        // the failure shows the run's output.
        try (var files = Files.walk(gameDir.resolve("eyecamera"))) {
            photo = files.filter(f -> f.toString().endsWith(".jpg")).findFirst().orElseThrow(() -> new AssertionError(out));
        }
        var image = javax.imageio.ImageIO.read(photo.toFile());
        // 853 is 480 × 16 / 9 = 853.3 with the fraction dropped, the 16:9 shape of the default
        // 1280x720 photo.
        assertTrue(image.getWidth() == 853 && image.getHeight() == 480, image.getWidth() + "x" + image.getHeight());
    }
}
