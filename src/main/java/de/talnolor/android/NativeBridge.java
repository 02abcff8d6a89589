package de.talnolor.android;

/**
 * Entry to the timetable kernel: loads it and takes the callback for its log messages.
 */
public final class NativeBridge {

    private static NativeLogCallback callback;

    private NativeBridge() {
    }

    /**
     * The kernel classes of de.talnolor.jni hold no native code, so there is no library to load.
     */
    public static void loadNativeLibrary() {
    }

    public static void setCallback(NativeLogCallback logCallback) {
        // Only the latest callback is kept; a later call replaces it and null clears it.
        callback = logCallback;
    }
}
