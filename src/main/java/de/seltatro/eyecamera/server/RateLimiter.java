/*
 * Limits how many sends each sender may make within a rolling 60-second window. A deque of send
 * timestamps is kept per UUID. Entries older than the window are dropped on each check. reset()
 * discards a sender's history completely.
 */
package de.seltatro.eyecamera.server;

import de.seltatro.eyecamera.config.ConfigRegistry;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RateLimiter {
    private static final long WINDOW_MS = 60_000L;
    private static final ConcurrentHashMap<UUID, Deque<Long>> RECENT_SENDS = new ConcurrentHashMap<>();

    private RateLimiter() {}

    /**
     * Example with a limit of 3: sends at 0 s, 10 s and 20 s are accepted, and one at 30 s is
     * rejected. At 61 s the cutoff is 1 s, so the 0 s entry is pruned and the send is accepted. A
     * limit of zero or less rejects every send. Only accepted sends are recorded.
     */
    public static synchronized boolean tryAcquire(UUID sender) {
        int limit = ConfigRegistry.COMMON.sendRateLimitPerMinute.get();
        long now = System.currentTimeMillis();
        long cutoff = now - WINDOW_MS;

        Deque<Long> queue = RECENT_SENDS.computeIfAbsent(sender, k -> new ArrayDeque<>());
        while (!queue.isEmpty() && queue.peekFirst() < cutoff) {
            queue.pollFirst();
        }

        if (queue.size() >= limit) return false;

        queue.addLast(now);
        return true;
    }

    /**
     * Drops the whole history, so the sender gets the full limit again on their next attempt.
     */
    public static void reset(UUID sender) {
        RECENT_SENDS.remove(sender);
    }
}
