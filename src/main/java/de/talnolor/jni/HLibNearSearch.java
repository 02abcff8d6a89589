package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibNearSearch {

    public static boolean search(long x, long y, int radius) {
        return HLibTalnolorKernel.fail();
    }

    public static long getResultCount() {
        return HLibTalnolorKernel.fail();
    }

    /**
     * Unlike the n-gram search, results and distances are indexed by long, matching
     * getResultCount.
     */
    public static HLibLocation getResult(long index) {
        return HLibTalnolorKernel.fail();
    }

    public static int getDistance(long index) {
        return HLibTalnolorKernel.fail();
    }

    public static void clear() {
        HLibTalnolorKernel.fail();
    }
}
