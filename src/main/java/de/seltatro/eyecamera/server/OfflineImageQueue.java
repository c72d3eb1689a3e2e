/*
 * Stores images for players who are not online, under the world folder, and hands them over the
 * next time that player logs in. Each recipient gets a folder named after their UUID. The folder
 * holds JPEG files plus a queue.json index of QueuedImage entries. Every public method is static
 * synchronized on the class, so enqueue, delivery and expiry never interleave their reads and
 * writes of the index. Expiry removes entries whose queuedAt is older than the configured number
 * of retention days.
 */
package de.seltatro.eyecamera.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.seltatro.eyecamera.EyeCameraMod;
import de.seltatro.eyecamera.config.ConfigRegistry;
import de.seltatro.eyecamera.network.payload.ReceiveImagePayload;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.network.PacketDistributor;

public final class OfflineImageQueue {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A TypeToken keeps the generic element type, so Gson builds QueuedImage records instead of
     * plain maps.
     */
    private static final Type META_LIST_TYPE = new TypeToken<List<QueuedImage>>() {}.getType();
    /**
     * Resolved against the world root folder, so each world keeps its own queue.
     */
    private static final String QUEUE_DIR = "eyecamera/offline_queue";

    private OfflineImageQueue() {}

    /**
     * The filename is relative to the recipient's folder. queuedAt is the server time when the
     * image was stored and is the only field used for expiry. captureTimestamp is passed through
     * unchanged to the rebuilt payload.
     */
    public record QueuedImage(String senderName, UUID senderUuid, String filename,
                              long captureTimestamp, long queuedAt) {}

    private static Path queueRoot(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve(QUEUE_DIR);
    }

    private static Path recipientDir(MinecraftServer server, UUID recipient) {
        return queueRoot(server).resolve(recipient.toString());
    }

    /**
     * Writes the image file first and only then adds its index entry. IOExceptions from creating
     * the folder or writing the image reach the caller, but a failed index write is only logged.
     */
    public static synchronized void enqueue(MinecraftServer server, UUID recipient, ReceiveImagePayload payload) throws IOException {
        Path dir = recipientDir(server, recipient);
        Files.createDirectories(dir);

        // The millisecond time plus a random UUID keeps names unique even when two images are
        // stored in the same millisecond, for example "1234_<uuid>.jpg".
        String filename = System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg";
        Path imageFile = dir.resolve(filename);
        Files.write(imageFile, payload.jpegData());

        // Read-modify-write of the index; this is consistent only because the lock keeps other
        // methods out while it runs.
        List<QueuedImage> existing = readMeta(dir);
        existing.add(new QueuedImage(
                payload.senderName(),
                payload.senderUuid(),
                filename,
                payload.captureTimestamp(),
                System.currentTimeMillis()));
        writeMeta(dir, existing);
    }

    /**
     * Sends every indexed image to the player and deletes each file once it has been handed to
     * PacketDistributor. Entries whose file is gone are skipped; those that fail stay indexed.
     */
    public static synchronized void deliverPending(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        // With no server, no queue path can be resolved, so delivery is skipped.
        if (server == null) return;

        Path dir = recipientDir(server, player.getUUID());
        if (!Files.isDirectory(dir)) return;

        List<QueuedImage> queued = readMeta(dir);
        if (queued.isEmpty()) return;

        List<QueuedImage> undelivered = new ArrayList<>();
        for (QueuedImage q : queued) {
            try {
                Path imageFile = dir.resolve(q.filename());
                // An entry whose file is missing is neither sent nor added to undelivered, so it
                // drops out of the index.
                if (!Files.isRegularFile(imageFile)) continue;
                byte[] data = Files.readAllBytes(imageFile);
                ReceiveImagePayload payload = new ReceiveImagePayload(
                        q.senderName(), q.senderUuid(), data, q.captureTimestamp());
                PacketDistributor.sendToPlayer(player, payload);
                Files.deleteIfExists(imageFile);
            } catch (IOException e) {
                EyeCameraMod.LOGGER.error("Failed to deliver queued image {}", q.filename(), e);
                undelivered.add(q);
            }
        }

        // The entries that failed stay indexed for the next login.
        if (!undelivered.isEmpty()) {
            writeMeta(dir, undelivered);
            return;
        }

        // Drop the metadata and remove the recipient folder once nothing is left in it
        try {
            // queue.json is deleted before the emptiness check so that it does not count as
            // remaining content. The folder is removed only when nothing else is left in it,
            // because deleteIfExists fails on a non-empty directory.
            Files.deleteIfExists(dir.resolve("queue.json"));
            try (Stream<Path> stream = Files.list(dir)) {
                if (stream.findAny().isEmpty()) {
                    Files.deleteIfExists(dir);
                }
            }
        } catch (IOException e) {
            EyeCameraMod.LOGGER.warn("Failed to clean queue dir for {}", player.getUUID(), e);
        }
    }

    /**
     * A retention of zero or less turns expiry off completely.
     */
    public static synchronized void cleanupExpired(MinecraftServer server) {
        int retentionDays = ConfigRegistry.COMMON.offlineRetentionDays.get();
        if (retentionDays <= 0) return;

        // The 24L makes the multiplication run in long arithmetic. For example, 7 days gives 7 ×
        // 86,400,000 = 604,800,000 ms subtracted from now.
        long cutoff = System.currentTimeMillis() - (retentionDays * 24L * 60L * 60L * 1000L);
        Path root = queueRoot(server);
        if (!Files.isDirectory(root)) return;

        try (Stream<Path> dirs = Files.list(root)) {
            // Each subfolder is one recipient's queue; plain files at the root are ignored.
            dirs.filter(Files::isDirectory).forEach(dir -> cleanupDir(dir, cutoff));
        } catch (IOException e) {
            EyeCameraMod.LOGGER.warn("Failed to cleanup offline queue", e);
        }
    }

    /**
     * Called only from cleanupExpired, so it runs under that method's lock. The kept list is
     * always written back, even when empty. A missing or unreadable index therefore comes back as
     * an empty one.
     */
    private static void cleanupDir(Path dir, long cutoff) {
        List<QueuedImage> existing = readMeta(dir);
        List<QueuedImage> kept = new ArrayList<>();
        for (QueuedImage q : existing) {
            // Age is judged by queuedAt, the time the image was stored, not by captureTimestamp.
            if (q.queuedAt() < cutoff) {
                try {
                    Files.deleteIfExists(dir.resolve(q.filename()));
                } catch (IOException e) {
                    EyeCameraMod.LOGGER.warn("Failed to delete expired queued image {}", q.filename(), e);
                }
            } else {
                kept.add(q);
            }
        }
        writeMeta(dir, kept);
    }

    /**
     * Always returns a mutable list, so callers can add to it. A missing file, a null parse
     * result, an I/O error or bad JSON all give an empty list.
     */
    private static List<QueuedImage> readMeta(Path dir) {
        Path meta = dir.resolve("queue.json");
        if (!Files.isRegularFile(meta)) return new ArrayList<>();
        try {
            String json = Files.readString(meta);
            List<QueuedImage> list = GSON.fromJson(json, META_LIST_TYPE);
            return list != null ? new ArrayList<>(list) : new ArrayList<>();
        } catch (IOException | JsonSyntaxException e) {
            EyeCameraMod.LOGGER.warn("Corrupt queue meta at {}, resetting", meta, e);
            return new ArrayList<>();
        }
    }

    private static void writeMeta(Path dir, List<QueuedImage> entries) {
        Path meta = dir.resolve("queue.json");
        try {
            // Recreates the folder in case it was removed, so the index can still be written.
            Files.createDirectories(dir);
            Files.writeString(meta, GSON.toJson(entries));
        } catch (IOException e) {
            EyeCameraMod.LOGGER.error("Failed to write queue meta at {}", meta, e);
        }
    }
}
