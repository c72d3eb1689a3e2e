package de.seltatro.eyecamera;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

    /** Writes config lines before a start; keys left out get their defaults. */
    static void config(Path gameDir, String side, String toml) throws IOException {
        Path file = gameDir.resolve("config").resolve("eyecamera-" + side + ".toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, toml);
    }
}
