package de.seltatro.eyecamera.client;

import de.seltatro.eyecamera.client.capture.ImageEntry;
import de.seltatro.eyecamera.client.capture.ImageStorage;

import java.util.Collections;
import java.util.List;

/**
 * Client-side in-memory cache of the current scope's album entries.
 * Reloaded whenever a capture completes, on login, or when a scope hash change is detected.
 */
public final class ClientImageRegistry {

    /**
     * Volatile because reload can run on the capture background thread while the render thread
     * reads. The list reference is replaced whole, never edited here.
     */
    private static volatile List<ImageEntry> entries = Collections.emptyList();
    private static volatile String currentScope = "";

    private ClientImageRegistry() {}

    public static synchronized void reload() {
        try {
            // The scope is set before loading. If loading throws, the new scope still counts as
            // loaded and stays empty until the scope changes again.
            currentScope = ImageStorage.computeScopeHash();
            entries = ImageStorage.loadIndex();
        } catch (Exception e) {
            entries = Collections.emptyList();
        }
    }

    public static synchronized void clear() {
        entries = Collections.emptyList();
        currentScope = "";
    }

    public static List<ImageEntry> getEntries() {
        return entries;
    }

    public static int getImageCount() {
        return entries.size();
    }

    /** Triggers a reload if the scope has changed since the last load. */
    public static void ensureLoadedForCurrentScope() {
        try {
            String scope = ImageStorage.computeScopeHash();
            if (!scope.equals(currentScope)) {
                reload();
            }
        } catch (Exception ignored) {}
    }
}
