/*
 * Runs the mod's client in its own process through GameRun, clicks through the album screens and
 * checks colours sampled from screenshots saved in the test's temporary game folder. Each test
 * first prepares the album folder or a config file, then passes one command script to GameRun.run,
 * and reads the PNGs and files only after that run has ended. Pixel checks go through near, which
 * allows a tolerance per channel. Text banners are found by exact colour in a band of rows around
 * the centre.
 */
package de.seltatro.eyecamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Screens are read from screenshots, in window pixels at GUI scale 2: the first thumbnail's centre
 * is at (492, 142), a full-view photo covers the window's centre, and the album's page buttons and
 * the full view's Send, Delete and Close sit on GUI row 520.
 */
class AlbumTest {
    /**
     * Script prefix that gives the player a photo album and uses it, which opens the album screen;
     * tests append their clicks, ticks and screenshots after it.
     */
    private static final String OPEN = "give eyecamera:photo_album\nuse\n";

    /**
     * JUnit makes a fresh directory for each test, so every test starts with no album, config or
     * saved world.
     */
    @TempDir
    Path gameDir;

    /**
     * Each channel must differ by less than 40, so 39 passes and 40 fails; for example (230, 20,
     * 20) is near red, but (200, 0, 0) is not, being 55 off in red.
     */
    private static boolean near(Color actual, Color expected) {
        return Math.abs(actual.getRed() - expected.getRed()) < 40 && Math.abs(actual.getGreen() - expected.getGreen()) < 40
                && Math.abs(actual.getBlue() - expected.getBlue()) < 40;
    }

    /**
     * Reads one pixel of a screenshot from the temporary folder, decoding the file again on every
     * call.
     */
    private Color shot(String name, int x, int y) throws IOException {
        return GameRun.pixel(gameDir.resolve(name), x, y);
    }

    /** Whether some pixel in the row band around the window's centre has exactly this colour. */
    private boolean centreTextIn(String name, int rgb) throws IOException {
        BufferedImage image = ImageIO.read(gameDir.resolve(name).toFile());
        // Rows 530 to 559 straddle row 540, the centre row the tests also sample at (960, 540);
        // every column is scanned, and the alpha byte is masked off so only an exact RGB match
        // counts.
        for (int y = 530; y < 560; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) return true;
            }
        }
        return false;
    }

    @Test
    void albumItemOpensThePhotosNewestFirstWithPaging() throws Exception {
        // Fourteen photos, the i-th stamped (i + 1) minutes: index 13 (red) is newest and index 1
        // (blue) second oldest, so newest-first with twelve to a page puts p13 down to p2 on page
        // 1 and p1, p0 on page 2.
        Color[] colors = new Color[14];
        java.util.Arrays.fill(colors, Color.GRAY);
        colors[13] = Color.RED;
        colors[1] = Color.BLUE;
        GameRun.seedAlbum(gameDir, colors);
        // click 575 520 is the > button in GUI coordinates, which at scale 2 is window (1150,
        // 1040), beside where the > colour is sampled; the tick before each screenshot lets the
        // screen draw once.
        String shots = "tick 1\nscreenshot " + gameDir.resolve("page1.png") + "\nclick 575 520\ntick 1\nscreenshot "
                + gameDir.resolve("page2.png");
        GameRun.run(gameDir, OPEN + shots);

        assertTrue(near(shot("page1.png", 492, 142), Color.RED), "newest first");
        assertTrue(near(shot("page1.png", 1116, 388), Color.GRAY), "a full page of three rows");
        // Row 1040 is GUI row 520; > shows the active 0x6F6F6F because a second page exists, while
        // < shows the dim 0x2F2F2F on the first page.
        assertTrue(near(shot("page1.png", 1160, 1040), new Color(0x6F6F6F)), "> active");
        assertTrue(near(shot("page1.png", 770, 1040), new Color(0x2F2F2F)), "< inactive");
        // Page 2 starts with the 13th newest, the blue p1, then the grey p0, and the third slot
        // must not be grey.
        assertTrue(near(shot("page2.png", 492, 142), Color.BLUE), "the 13th photo first on page 2");
        assertTrue(near(shot("page2.png", 804, 142), Color.GRAY), "the 14th");
        assertFalse(near(shot("page2.png", 1116, 142), Color.GRAY), "nothing past the last photo");
        assertTrue(near(shot("page2.png", 770, 1040), new Color(0x6F6F6F)), "< active");
        assertTrue(near(shot("page2.png", 1160, 1040), new Color(0x2F2F2F)), "> inactive");
    }

    @Test
    void deleteAsksFirstAndRemovesThePhotoOnlyOnYes() throws Exception {
        // p1 (red) is the newer of the two, so it fills the first cell.
        GameRun.seedAlbum(gameDir, Color.BLUE, Color.RED);
        Path album = GameRun.albumDir(gameDir, "New World");
        // The world shows the blue photo, so the game behind the album is blue at the centre.
        GameRun.run(gameDir, "view " + album.resolve("p0.jpg") + "\n" + OPEN
                + "click 246 71\nclick 480 520\nclick 560 196\ntick 1\nscreenshot "
                + gameDir.resolve("no.png") + "\nclick 480 520\nclick 400 196\ntick 1\nscreenshot "
                + gameDir.resolve("yes.png") + "\nkey ESCAPE\ntick 1\nscreenshot " + gameDir.resolve("closed.png"));

        // The script opens the first cell at GUI (246, 71), which is window (492, 142); it presses
        // Delete at (480, 520) and answers No at (560, 196), then presses Delete again and answers
        // Yes at (400, 196), so no.png shows the red photo and yes.png shows the album with only
        // blue.
        assertTrue(near(shot("no.png", 960, 540), Color.RED), "No goes back to the full view");
        assertTrue(near(shot("yes.png", 492, 142), Color.BLUE), "Yes goes back to the album without it");
        // Only the chosen photo's file and index entry are removed; p0 stays.
        assertFalse(Files.exists(album.resolve("p1.jpg")));
        assertFalse(Files.readString(album.resolve("index.json")).contains("p1.jpg"));
        assertTrue(Files.exists(album.resolve("p0.jpg")));
        // With the album closed, the centre shows the blue world view set by the view command.
        assertTrue(near(shot("closed.png", 960, 540), Color.BLUE), "ESCAPE closes the album back to the game");
    }

    @Test
    void bannersAndUndecodablePhotosAndTheDisabledItem() throws Exception {
        // Without an implant the album still opens, but with the yellow view-only banner.
        GameRun.run(gameDir, OPEN + "tick 1\nscreenshot " + gameDir.resolve("viewonly.png"));
        assertTrue(centreTextIn("viewonly.png", 0xFFFF55), "the yellow view-only banner");

        // Holding the camera for 100 ticks implants the eye, so the view-only banner is gone; the
        // album is empty, so the grey empty banner shows instead.
        GameRun.run(gameDir, "give eyecamera:eye_camera\nuse\ntick 100\n" + OPEN + "tick 1\nscreenshot "
                + gameDir.resolve("empty.png"));
        assertTrue(centreTextIn("empty.png", 0xAAAAAA), "the grey empty banner");
        assertFalse(centreTextIn("empty.png", 0xFFFF55));

        // One valid index entry whose JPEG is then overwritten with text, so the entry stays but
        // its image cannot be decoded.
        GameRun.seedAlbum(gameDir, Color.GREEN);
        Files.writeString(GameRun.albumDir(gameDir, "New World").resolve("p0.jpg"), "not a picture");
        GameRun.run(gameDir, OPEN + "tick 1\nscreenshot " + gameDir.resolve("cell.png") + "\nclick 246 71\ntick 1\n"
                + "screenshot " + gameDir.resolve("full.png"));
        // The crop spans window x 348 to 635 and y 60 to 221, centred near the first thumbnail at
        // (492, 142); any exact 0xAAAAAA pixel in it counts as the grey "..." placeholder.
        BufferedImage cell = ImageIO.read(gameDir.resolve("cell.png").toFile()).getSubimage(348, 60, 288, 162);
        boolean dots = false;
        for (int x = 0; x < cell.getWidth(); x++) {
            for (int y = 0; y < cell.getHeight(); y++) dots |= (cell.getRGB(x, y) & 0xFFFFFF) == 0xAAAAAA;
        }
        assertTrue(dots, "\"...\" in the cell");
        // Opening the broken photo in full view shows the red preview_failed text instead of an
        // image.
        assertTrue(centreTextIn("full.png", 0xFF5555), "the preview_failed text");

        // Config is written between runs and read at the next start; with enableMod = false, using
        // the album gives the red disabled message in chat, and the run must print no [error]
        // line.
        GameRun.config(gameDir, "common", "enableMod = false\n");
        String out = GameRun.run(gameDir, OPEN + "tick 1");
        assertTrue(out.contains("> use\n[chat] The Eye Camera is disabled on this server. (red)"), out);
        assertEquals(-1, out.indexOf("[error]"), out);
    }
}
