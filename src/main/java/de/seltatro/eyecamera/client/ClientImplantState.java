package de.seltatro.eyecamera.client;

/**
 * Client-side cache of whether the local player currently wears the implant.
 */
public final class ClientImplantState {

    /**
     * Volatile so a write from another thread is seen by the next read.
     */
    private static volatile boolean hasEye = false;

    private ClientImplantState() {}

    public static void set(boolean value) {
        hasEye = value;
    }

    public static boolean hasEye() {
        return hasEye;
    }

    /**
     * Called on logout so the implant state never carries over into the next server.
     */
    public static void reset() {
        hasEye = false;
    }
}
