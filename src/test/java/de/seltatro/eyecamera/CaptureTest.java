/*
 * Checks photo capture from key press to file: each test implants the eye, may write client or
 * common config, runs a script that presses the capture key K, and then inspects the JPEGs and
 * index.json in the album folder and, where needed, a screenshot of a later frame. A scene PNG,
 * rebuilt before each test and shown as the world view, lets photo pixels be told apart by half:
 * red on the left, blue on the right. Whether the HUD is present is judged with isGrey on pixels
 * inside the HUD bar.
 */
package de.seltatro.eyecamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureTest {
    /**
     * Gives the camera, uses it and waits 100 ticks, the use duration after which the eye is
     * implanted.
     */
    private static final String IMPLANT = "give eyecamera:eye_camera\nuse\ntick 100\n";

    @TempDir
    Path gameDir;
    /**
     * Set by makeScene before each test to a file in that test's temporary folder.
     */
    private Path scene;

    /** A picture for the world view: red on the left half, blue on the right. */
    @BeforeEach
    void makeScene() throws Exception {
        // Columns 0 to 159 are red and 160 to 319 blue; the photo checks sample x 100 and x 1200
        // of 1280, well inside each half.
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 180; y++) image.setRGB(x, y, x < 160 ? 0xFF0000 : 0x0000FF);
        }
        scene = gameDir.resolve("scene.png");
        ImageIO.write(image, "png", scene.toFile());
    }

    /**
     * Grey means red is within 23 of both blue and green: (130, 128, 120) is grey, pure red (255,
     * 0, 0) is not.
     */
    private static boolean isGrey(Color c) {
        return Math.abs(c.getRed() - c.getBlue()) < 24 && Math.abs(c.getRed() - c.getGreen()) < 24;
    }

    @Test
    void captureKeyTakesAPhotoIntoTheAlbum() throws Exception {
        // The three ticks after K let the capture and the following frames run before the
        // screenshot is taken.
        String out = GameRun.run(gameDir, IMPLANT + "view " + scene + "\nkey K\ntick 3\nscreenshot " + gameDir.resolve("after.png"));

        // The shutter is heard as the button click sound on the ui channel.
        assertTrue(out.contains("[sound] minecraft:ui.button.click (ui)"), out);
        Path album = GameRun.albumDir(gameDir, "New World");
        List<Path> photos = GameRun.photos(album);
        assertEquals(1, photos.size(), out);
        // Exactly one JPEG was written, and index.json lists its file name.
        assertTrue(Files.readString(album.resolve("index.json")).contains(photos.getFirst().getFileName().toString()));
        BufferedImage photo = ImageIO.read(photos.getFirst().toFile());
        // The default R720P setting gives a 1280x720 photo from the larger default window.
        assertEquals(1280, photo.getWidth());
        assertEquals(720, photo.getHeight());
        assertTrue(GameRun.pixel(photos.getFirst(), 100, 360).getRed() > 200, "the picture's red half");
        assertTrue(GameRun.pixel(photos.getFirst(), 1200, 360).getBlue() > 200, "the picture's blue half");
        // The HUD bar was hidden for the photo, and is drawn again in the frame after it.
        assertFalse(isGrey(GameRun.pixel(photos.getFirst(), 600, 712)), "no HUD in the photo");
        // (900, 1070) lies in the HUD bar near the bottom of the window, as row 712 of 720 does in
        // the photo.
        assertTrue(isGrey(GameRun.pixel(gameDir.resolve("after.png"), 900, 1070)), "HUD restored");
    }

    @Test
    void hudStaysInThePhotoWhenNotHiddenAndTheFlashIsDrawnAfterIt() throws Exception {
        // Only this key is written; the other client settings keep their defaults.
        GameRun.config(gameDir, "client", "[capture]\nhideHudOnCapture = false\n");
        // A small window draws fast, so the frame after the capture falls within the 50 ms flash;
        // smaller than the 720p target, the photo keeps its size.
        GameRun.run(gameDir, IMPLANT + "view " + scene + "\nkey K\ntick 3\nscreenshot " + gameDir.resolve("flash.png"),
                "--width", "640", "--height", "360", "--guiScale", "1");

        Path photo = GameRun.photos(GameRun.albumDir(gameDir, "New World")).getFirst();
        assertEquals(640, ImageIO.read(photo.toFile()).getWidth());
        // Row 355 of 360 lies in the HUD bar at the bottom of the small window.
        assertTrue(isGrey(GameRun.pixel(photo, 300, 355)), "HUD bar in the photo");
        // Scene red has green and blue at 0, so non-zero green and blue at (50, 50) show white
        // mixed over it.
        Color flashed = GameRun.pixel(gameDir.resolve("flash.png"), 50, 50);
        assertTrue(flashed.getGreen() > 0 && flashed.getBlue() > 0, "white over the red scene: " + flashed);
    }

    @Test
    void captureIsRefusedWithoutImplantWhenDisabledAndDuringTheCooldown() throws Exception {
        // The longest cooldown, so that a slow run can't outlast it between the two presses.
        GameRun.config(gameDir, "client", "[capture]\ncaptureCooldownMs = 10000\n");
        // The first K comes before the implant and gets the yellow refusal; after implanting, the
        // second K takes a photo and the third, well within 10 seconds, is dropped by the
        // cooldown.
        String out = GameRun.run(gameDir, "key K\ntick 3\n" + IMPLANT + "key K\ntick 3\nkey K\ntick 3");
        assertTrue(out.contains("> key K\n> tick 3\n[chat] You need an eye camera implant to take photos. (yellow)"), out);
        assertEquals(1, GameRun.photos(GameRun.albumDir(gameDir, "New World")).size(), "one photo per cooldown");

        // With the mod disabled, the key gets the red server message and the earlier photo is left
        // in place, so the count stays at 1.
        GameRun.config(gameDir, "common", "enableMod = false\n");
        out = GameRun.run(gameDir, "key K\ntick 3");
        assertTrue(out.contains("[chat] The Eye Camera is disabled on this server. (red)"), out);
        assertEquals(1, GameRun.photos(GameRun.albumDir(gameDir, "New World")).size());
    }

    @Test
    void albumKeepsAtMostMaxAlbumSizePhotos() throws Exception {
        // Ten photos fill the album to the configured maximum of 10, so the next capture must
        // remove the oldest, p0 (stamped one minute), leaving 10.
        Color[] ten = new Color[10];
        java.util.Arrays.fill(ten, Color.GRAY);
        GameRun.seedAlbum(gameDir, ten);
        GameRun.config(gameDir, "client", "[album]\nmaxAlbumSize = 10\n");
        GameRun.run(gameDir, IMPLANT + "key K\ntick 3");

        Path album = GameRun.albumDir(gameDir, "New World");
        List<Path> photos = GameRun.photos(album);
        assertEquals(10, photos.size());
        assertFalse(Files.exists(album.resolve("p0.jpg")), "the oldest is removed");
        assertFalse(Files.readString(album.resolve("index.json")).contains("p0.jpg"));
    }

    @Test
    void eachWorldAndServerAddressHasItsOwnAlbum() throws Exception {
        // Three runs share one game folder: the default world, a world named Other, and a server
        // connection, and each gets its own hashed folder under eyecamera, giving three in total.
        String capture = IMPLANT + "key K\ntick 3";
        GameRun.run(gameDir, capture);
        GameRun.run(gameDir, capture, "--world", "Other");
        GameRun.run(gameDir, capture, "--server", "play.example.org");

        assertEquals(1, GameRun.photos(GameRun.albumDir(gameDir, "New World")).size());
        assertEquals(1, GameRun.photos(GameRun.albumDir(gameDir, "Other")).size());
        try (var scopes = Files.list(gameDir.resolve("eyecamera"))) {
            assertEquals(3, scopes.count());
        }
    }
}
