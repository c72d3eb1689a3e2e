package de.seltatro.eyecamera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Starts the game stand-in's client with the mod in its own process, as the README's run command
 * does, feeds it commands and returns what it printed.
 */
final class GameRun {

    private GameRun() {}

    static String run(Path gameDir, String commands, String... options) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--sun-misc-unsafe-memory-access=allow",
                "-cp", System.getProperty("java.class.path"),
                "net.minecraft.client.main.Main", "--gameDir", gameDir.toString()));
        command.addAll(List.of(options));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().write((commands + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!process.waitFor(2, TimeUnit.MINUTES)) {
            process.destroyForcibly();
        }
        return output;
    }

    /** The album folder of a singleplayer world, as ImageStorage names it. */
    static Path albumDir(Path gameDir, String world) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest(("singleplayer:" + world).getBytes(StandardCharsets.UTF_8));
        return gameDir.resolve("eyecamera").resolve(HexFormat.of().formatHex(hash).substring(0, 16));
    }

    /**
     * Puts photos into the album of the default world, each a plain colour, the n-th taken n
     * minutes after the epoch.
     */
    static void seedAlbum(Path gameDir, Color... colors) throws Exception {
        Path dir = albumDir(gameDir, "New World");
        Files.createDirectories(dir);
        StringJoiner index = new StringJoiner(",", "[", "]");
        for (int i = 0; i < colors.length; i++) {
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(colors[i]);
            g.fillRect(0, 0, 160, 90);
            ImageIO.write(image, "jpg", dir.resolve("p" + i + ".jpg").toFile());
            index.add("{\"id\":\"id" + i + "\",\"filename\":\"p" + i + ".jpg\",\"timestamp\":" + (i + 1) * 60_000
                    + ",\"width\":160,\"height\":90}");
        }
        Files.writeString(dir.resolve("index.json"), index.toString());
    }

    static List<Path> photos(Path dir) throws IOException {
        try (var files = Files.list(dir)) {
            return files.filter(f -> f.toString().endsWith(".jpg")).sorted().toList();
        }
    }

    /** The colour of a pixel of a PNG or JPEG file. */
    static Color pixel(Path image, int x, int y) throws IOException {
        return new Color(ImageIO.read(image.toFile()).getRGB(x, y));
    }

    /** Writes config lines before a start; keys left out get their defaults. */
    static void config(Path gameDir, String side, String toml) throws IOException {
        Path file = gameDir.resolve("config").resolve("eyecamera-" + side + ".toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, toml);
    }
}
