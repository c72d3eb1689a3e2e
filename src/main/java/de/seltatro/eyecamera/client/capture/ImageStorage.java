/*
 * Keeps the album for each server or singleplayer world in its own directory. Both save methods
 * write the JPEG first, then read the index, append the entry, evict the oldest entries over the
 * configured limit and rewrite the index. loadIndex and deleteImage use the same readIndex and
 * writeIndex pair. Each call resolves the scope from the current connection, so the directory
 * follows whichever world or server the client is in at that moment.
 */
package de.seltatro.eyecamera.client.capture;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.seltatro.eyecamera.EyeCameraMod;
import de.seltatro.eyecamera.config.ConfigRegistry;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

/**
 * Filesystem-backed storage for captured/received JPEG images.
 *
 * Layout: .minecraft/eyecamera/<scopeHash16hex>/{index.json, *.jpg}
 * scopeHash is SHA-256(serverIp) or SHA-256("singleplayer:" + worldName), truncated to 16 hex chars.
 *
 * Methods are synchronized to be safely callable from the capture background thread.
 */
public final class ImageStorage {

    /**
     * ENTRY_LIST_TYPE carries the generic element type Gson needs to rebuild a List of ImageEntry
     * from the index JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type ENTRY_LIST_TYPE = new TypeToken<List<ImageEntry>>() {}.getType();
    /**
     * This pattern gives only the filename prefix. Two saves within the same second share it, so
     * uniqueness comes from the UUID appended after it.
     */
    private static final DateTimeFormatter FILENAME_FORMAT =
            DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss");

    private ImageStorage() {}

    /** Returns the scope directory (server or singleplayer world). */
    public static Path getCurrentScopeDir() {
        Path base = Minecraft.getInstance().gameDirectory.toPath().resolve("eyecamera");
        String hash = computeScopeHash();
        return base.resolve(hash);
    }

    public static String computeScopeHash() {
        Minecraft mc = Minecraft.getInstance();
        String input;
        // An integrated server takes precedence over server data. With neither present, all such
        // sessions share the hash of "unknown" and thus one directory.
        if (mc.hasSingleplayerServer() && mc.getSingleplayerServer() != null) {
            input = "singleplayer:" + mc.getSingleplayerServer().getWorldData().getLevelName();
        } else {
            ServerData data = mc.getCurrentServer();
            if (data != null) {
                input = data.ip;
            } else {
                input = "unknown";
            }
        }
        // The hex form of a 32-byte digest is 64 characters; keeping the first 16 gives 64 bits of
        // the hash as the directory name.
        return sha256Hex(input).substring(0, 16);
    }

    private static String sha256Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] bytes = md.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // %02x pads each byte to two lowercase hex digits, so byte 0x0a gives "0a" rather
                // than "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run; it
            // is rethrown unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized ImageEntry saveCapturedImage(byte[] jpegData, int width, int height) throws IOException {
        Path dir = getCurrentScopeDir();
        Files.createDirectories(dir);

        String id = UUID.randomUUID().toString();
        String timestamp = LocalDateTime.now().format(FILENAME_FORMAT);
        String filename = timestamp + "_" + id + ".jpg";
        // The image file is written before the index is read, so the new entry only ever names a
        // file that was written.
        Files.write(dir.resolve(filename), jpegData);

        ImageEntry entry = new ImageEntry(id, filename, System.currentTimeMillis(),
                null, null, null, width, height);

        // The index is updated by read, modify and rewrite. Because the method is synchronized,
        // the capture thread and other callers cannot interleave these steps.
        List<ImageEntry> entries = readIndex(dir);
        entries.add(entry);
        // enforceLimit leaves the list sorted oldest first, so the rewritten index is in ascending
        // timestamp order; loadIndex re-sorts newest first for callers.
        enforceLimit(dir, entries);
        writeIndex(dir, entries);
        return entry;
    }

    public static synchronized ImageEntry saveReceivedImage(byte[] jpegData, String senderName, UUID senderUuid, long captureTimestamp) throws IOException {
        Path dir = getCurrentScopeDir();
        Files.createDirectories(dir);

        String id = UUID.randomUUID().toString();
        String timestamp = LocalDateTime.now().format(FILENAME_FORMAT);
        String filename = timestamp + "_" + id + ".jpg";
        Files.write(dir.resolve(filename), jpegData);

        // timestamp holds the sender's capture time and receivedAt the arrival time. Sorting and
        // eviction therefore go by when the photo was taken, so in a full album an old received
        // photo can be evicted right away.
        ImageEntry entry = new ImageEntry(id, filename, captureTimestamp,
                senderName, senderUuid, System.currentTimeMillis(), 0, 0);

        List<ImageEntry> entries = readIndex(dir);
        entries.add(entry);
        enforceLimit(dir, entries);
        writeIndex(dir, entries);
        return entry;
    }

    public static synchronized List<ImageEntry> loadIndex() {
        Path dir = getCurrentScopeDir();
        // No directory means nothing was saved for this scope, and an empty list is returned
        // without creating anything.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        List<ImageEntry> entries = readIndex(dir);
        // Self-heal: drop entries whose files are missing
        List<ImageEntry> alive = new ArrayList<>();
        boolean dirty = false;
        for (ImageEntry e : entries) {
            if (Files.isRegularFile(dir.resolve(e.filename()))) {
                alive.add(e);
            } else {
                dirty = true;
                EyeCameraMod.LOGGER.warn("Index entry references missing file {}, removing", e.filename());
            }
        }
        // The index is rewritten only when entries were dropped, so a normal load performs no
        // write.
        if (dirty) {
            writeIndex(dir, alive);
        }
        alive.sort(Comparator.comparingLong(ImageEntry::timestamp).reversed());
        return alive;
    }

    public static synchronized void deleteImage(String id) {
        Path dir = getCurrentScopeDir();
        if (!Files.isDirectory(dir)) return;
        List<ImageEntry> entries = readIndex(dir);
        ImageEntry target = null;
        for (ImageEntry e : entries) {
            if (e.id().equals(id)) { target = e; break; }
        }
        // An unknown id is a no-op and leaves the index untouched.
        if (target == null) return;
        try {
            Files.deleteIfExists(dir.resolve(target.filename()));
        } catch (IOException e) {
            EyeCameraMod.LOGGER.warn("Failed to delete photo {}", target.filename(), e);
        }
        // The entry leaves the index even when deleting its file failed and was only logged.
        entries.remove(target);
        writeIndex(dir, entries);
    }

    /**
     * Not synchronized, and resolved against the scope that is current at call time, not the scope
     * the entry was loaded from.
     */
    public static byte[] readImageBytes(ImageEntry entry) throws IOException {
        return Files.readAllBytes(getCurrentScopeDir().resolve(entry.filename()));
    }

    private static void enforceLimit(Path dir, List<ImageEntry> entries) {
        // Example: with a limit of 3 and entries at times 10, 20, 30 and 40, the sort puts 10
        // first, and one removeFirst drops that entry and its file. A limit of 0 or less empties
        // the list.
        int max = ConfigRegistry.CLIENT.maxAlbumSize.get();
        entries.sort(Comparator.comparingLong(ImageEntry::timestamp));
        while (entries.size() > max) {
            ImageEntry oldest = entries.removeFirst();
            try {
                Files.deleteIfExists(dir.resolve(oldest.filename()));
            } catch (IOException e) {
                EyeCameraMod.LOGGER.warn("Failed to delete oldest photo {}", oldest.filename(), e);
            }
        }
    }

    private static List<ImageEntry> readIndex(Path dir) {
        Path index = dir.resolve("index.json");
        // A missing index is treated as an empty album.
        if (!Files.isRegularFile(index)) return new ArrayList<>();
        try {
            String json = Files.readString(index);
            List<ImageEntry> list = GSON.fromJson(json, ENTRY_LIST_TYPE);
            // Gson returns null for empty input. Copying into an ArrayList also guarantees a
            // mutable list for callers that add, remove and sort.
            return list != null ? new ArrayList<>(list) : new ArrayList<>();
        } catch (IOException | JsonSyntaxException e) {
            EyeCameraMod.LOGGER.warn("Corrupt index at {}, backing up and resetting", index, e);
            try {
                // An unreadable or malformed index is moved to index.json.bak, replacing any
                // earlier backup. The next write then starts a fresh index instead of failing on
                // the same file.
                Files.move(index, index.resolveSibling("index.json.bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) {}
            return new ArrayList<>();
        }
    }

    private static void writeIndex(Path dir, List<ImageEntry> entries) {
        Path index = dir.resolve("index.json");
        try {
            // The directory is created again so the write still succeeds if the directory was
            // removed since the caller checked.
            Files.createDirectories(dir);
            // Write errors are logged, not thrown, so the save methods still return their entry.
            Files.writeString(index, GSON.toJson(entries));
        } catch (IOException e) {
            EyeCameraMod.LOGGER.error("Failed to write index at {}", index, e);
        }
    }
}
