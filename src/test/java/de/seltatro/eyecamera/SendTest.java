/*
 * Exercises sending an album photo to another player in three ways: through the album's recipient
 * list, through a send command the server validates, and through the offline queue kept in the
 * world save. Each test starts with one red photo seeded as p0.jpg. The scripts implant the
 * default player and a second player while a third joins without an implant. Results are read from
 * server messages to each player, from chat, and from the queue folder, which is named by the
 * offline UUID of the recipient's name.
 */
package de.seltatro.eyecamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.UUIDUtil;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SendTest {
    /**
     * Two of the three online players are implanted within the same 100 ticks; the third stays
     * without one, so it can neither send nor be listed as a recipient.
     */
    private static final String IMPLANT_DEV_AND_BOB = """
            join Bob
            join Carol
            give eyecamera:eye_camera
            use
            as Bob give eyecamera:eye_camera
            as Bob use
            tick 100
            """;

    @TempDir
    Path gameDir;
    private Path photo;

    @BeforeEach
    void makePhoto() throws Exception {
        GameRun.seedAlbum(gameDir, Color.RED);
        // Its index entry has timestamp 60000, which is sent along as captureTimestamp.
        photo = GameRun.albumDir(gameDir, "New World").resolve("p0.jpg");
    }

    /**
     * A player's queue is a folder named by the offline UUID of the name, inside the world save's
     * eyecamera folder, holding queue.json and the queued JPEGs.
     */
    private Path queueDir(String name) {
        return gameDir.resolve("saves/New World/eyecamera/offline_queue")
                .resolve(UUIDUtil.createOfflinePlayerUUID(name).toString());
    }

    @Test
    void sendFromTheRecipientListReachesTheRecipient() throws Exception {
        // Album, first photo, Send; then the search box, a filter in other case, the first row.
        String out = GameRun.run(gameDir, IMPLANT_DEV_AND_BOB + """
                give eyecamera:photo_album
                use
                click 246 71
                click 375 520
                click 480 88
                click 480 40
                type BO
                click 480 70""");

        assertFalse(out.contains("[to Carol] eyecamera:receive_image"), "Carol has no eye and is not listed");
        // jpegData must have the seeded file's byte size, and the sender's green confirmation must
        // follow directly.
        assertTrue(out.contains("[to Bob] eyecamera:receive_image senderName=Dev, senderUuid="
                + UUIDUtil.createOfflinePlayerUUID("Dev") + ", jpegData=" + Files.size(photo) + " bytes, "
                + "captureTimestamp=60000\n[chat] Photo sent to Bob. (green)"), out);
    }

    @Test
    void serverRefusesEachInvalidSendWithItsReason() throws Exception {
        // 150,000 bytes starting with FF D8 FF, the JPEG start-of-image marker, exceed
        // maxImageBytes = 100000, so the file is refused for size.
        Path large = gameDir.resolve("large.jpg");
        byte[] bytes = new byte[150_000];
        bytes[0] = (byte) 0xFF;
        bytes[1] = (byte) 0xD8;
        bytes[2] = (byte) 0xFF;
        Files.write(large, bytes);
        // A text file with a .jpg name is refused as not being a JPEG.
        Path text = gameDir.resolve("text.jpg");
        Files.writeString(text, "not a JPEG");
        // With 2 sends a minute, the same sender's third attempt is refused as too fast, although
        // the first two were refused for other reasons; offline retention 0 refuses sends to
        // offline names, and cross-dimension sends are refused.
        GameRun.config(gameDir, "common", """
                sendRateLimitPerMinute = 2
                maxImageBytes = 100000
                offlineRetentionDays = 0
                allowCrossDimension = false
                """);
        // %1$s is the valid photo, %2$s the oversized file and %3$s the text file; each send line
        // names a recipient and one of these paths.
        String out = GameRun.run(gameDir, IMPLANT_DEV_AND_BOB + """
                join Eve
                join Dave
                as Eve give eyecamera:eye_camera
                as Eve use
                as Dave give eyecamera:eye_camera
                as Dave use
                tick 100
                as Carol send Dev %1$s
                as Bob send Dev %2$s
                as Bob send Dev %3$s
                as Bob send Dev %1$s
                as Eve send Carol %1$s
                as Eve send Zed %1$s
                as Dave dimension minecraft:the_nether
                as Dave send Dev %1$s""".formatted(photo, large, text));

        assertTrue(out.contains("[to Carol] Could not send: you have no eye camera implanted. (red)"), out);
        assertTrue(out.contains("[to Bob] Could not send: the photo is too large. (red)"), out);
        assertTrue(out.contains("[to Bob] Could not send: the photo is not a JPEG image. (red)"), out);
        assertTrue(out.contains("[to Bob] Could not send: you are sending photos too fast. (red)"), out);
        assertTrue(out.contains("[to Eve] Could not send: the recipient has no eye camera implanted. (red)"), out);
        assertTrue(out.contains("[to Eve] Could not send: the recipient is offline. (red)"), out);
        assertTrue(out.contains("[to Dave] Could not send: the recipient is in another dimension. (red)"), out);
        // None of the sends in this run reached a recipient.
        assertFalse(out.contains("[chat] You received a photo"), out);
        // With offlineRetentionDays = 0, the send to the offline name is refused rather than
        // queued, so no queue folder is made.
        assertFalse(Files.exists(queueDir("Zed")));

        // Even a player who has only joined gets the disabled refusal.
        GameRun.config(gameDir, "common", "enableMod = false\n");
        out = GameRun.run(gameDir, "join Bob\nas Bob send Dev " + photo);
        assertTrue(out.contains("[to Bob] Could not send: the Eye Camera is disabled on this server. (red)"), out);
    }

    @Test
    void photoToAnOfflinePlayerIsQueuedAndLandsInTheirAlbumAtLogin() throws Exception {
        // An offline recipient with default retention: the sender gets the yellow queued notice,
        // and queue.json plus one JPEG are stored.
        String out = GameRun.run(gameDir, IMPLANT_DEV_AND_BOB + "as Bob send Zed " + photo);
        assertTrue(out.contains("[to Bob] The recipient is offline. The photo will be delivered when they log in. (yellow)"), out);
        assertTrue(Files.exists(queueDir("Zed").resolve("queue.json")));
        assertEquals(1, GameRun.photos(queueDir("Zed")).size());

        // A second run logs in under the offline name with no commands; both runs share the game
        // folder, so the photo delivered at login lands in the same album as the seeded one, and
        // the queue folder is deleted.
        out = GameRun.run(gameDir, "", "--username", "Zed");
        assertTrue(out.contains("[chat] You received a photo from Bob. (aqua)"), out);
        assertFalse(Files.exists(queueDir("Zed")), "the queue folder is removed");
        Path album = GameRun.albumDir(gameDir, "New World");
        assertTrue(Files.readString(album.resolve("index.json")).contains("\"sender\": \"Bob\""));
        assertEquals(2, GameRun.photos(album).size(), "the seeded photo and the received one");
    }

    @Test
    void queuedPhotosOlderThanTheRetentionAreRemovedAtServerStart() throws Exception {
        // Two sends queue two entries; setting only the first queuedAt to 0 makes that entry older
        // than any retention.
        GameRun.run(gameDir, IMPLANT_DEV_AND_BOB + "as Bob send Zed " + photo + "\nas Bob send Zed " + photo);
        Path queue = queueDir("Zed").resolve("queue.json");
        String json = Files.readString(queue);
        Files.writeString(queue, json.replaceFirst("\"queuedAt\": \\d+", "\"queuedAt\": 0"));

        // An empty run starts the server once, which removes the old entry, so one JPEG and one
        // queuedAt remain.
        GameRun.run(gameDir, "");
        assertEquals(1, GameRun.photos(queueDir("Zed")).size());
        // split gives one piece more than there are occurrences: one queuedAt splits the text into
        // 2 pieces, hence the minus 1.
        assertEquals(1, Files.readString(queue).split("queuedAt").length - 1);
    }
}
