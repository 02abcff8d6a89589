/*
 * Static entry points to the kernel, plus a Long handle and a ready flag for instances. Every
 * static method and the constructor throw IllegalStateException, saying the kernel is not
 * available. The other HLib wrappers delegate to fail here, so they fail the same way.
 */
package de.talnolor.jni;

public class HLibTalnolorKernel {
    protected Long handle = null;
    protected boolean ready = false;

    /**
     * Never returns, so the type parameter only lets callers write return fail() in methods of any
     * return type. For primitive returns, T is inferred as the boxed type, and no unboxing is ever
     * reached.
     */
    static <T> T fail() {
        throw new IllegalStateException("TALNOLOR kernel not available");
    }

    public static HLibString readString() {
        return fail();
    }

    public static int readInt() {
        return fail();
    }

    public static HLibString readStringAt(int i, int i2) {
        return fail();
    }

    public static void dispose(int i) {
        fail();
    }

    public static boolean open(String value) {
        return fail();
    }

    public static boolean setOption(int i, boolean isEnabled) {
        return fail();
    }

    public static HLibRequest readRequest() {
        return fail();
    }

    public static HLibJourneyList readJourneyList() {
        return fail();
    }

    public static boolean isLoaded() {
        return fail();
    }

    public static boolean setDebug(boolean isEnabled) {
        return fail();
    }

    public static boolean hasData() {
        return fail();
    }

    public static boolean checkFlag(int i) {
        return fail();
    }

    public static void reset(int i) {
        fail();
    }

    public static int count() {
        return fail();
    }

    public static HLibString getVersion() {
        return fail();
    }

    public static int getPoolCount() {
        return fail();
    }

    public HLibTalnolorKernel() {
        fail();
    }

    private native void __d(long handle);

    private static native void __m18(long handle, int flag);

    @Override
    public boolean equals(Object compareObj) {
        if (!(compareObj instanceof HLibTalnolorKernel)) {
            return false;
        }
        return handle.equals(((HLibTalnolorKernel)compareObj).handle);
    }

    @Override
    public int hashCode() {
        return handle.hashCode();
    }
}
