package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibNGramSearch {

    public static boolean searchExact(HLibString text, int mode) {
        return HLibTalnolorKernel.fail();
    }

    public static boolean search(HLibString text, int mode) {
        return HLibTalnolorKernel.fail();
    }

    /**
     * The count is a long but getResult takes an int index. Both throw for any value.
     */
    public static long getResultCount() {
        return HLibTalnolorKernel.fail();
    }

    public static HLibLocation getResult(int index) {
        return HLibTalnolorKernel.fail();
    }
}
