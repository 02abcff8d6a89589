package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibKernelStationBoard {

    /**
     * Static like b, c and d. Calling initialize first does not stop them from throwing.
     */
    public static void initialize() {
        HLibTalnolorKernel.fail();
    }

    public static HLibStationBoardRequest b() {
        return HLibTalnolorKernel.fail();
    }

    public static HLibStationBoardResult c() {
        return HLibTalnolorKernel.fail();
    }

    public static boolean d() {
        return HLibTalnolorKernel.fail();
    }
}
