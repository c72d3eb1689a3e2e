/*
 * Album index entry serialised to index.json; a non-null sender marks a received image, which is
 * saved with zero width and height.
 */
package de.seltatro.eyecamera.client.capture;

import java.util.UUID;

public record ImageEntry(
        String id,
        String filename,
        long timestamp,
        String sender,
        UUID senderUuid,
        Long receivedAt,
        int width,
        int height) {

    public boolean isReceived() {
        return sender != null;
    }
}
