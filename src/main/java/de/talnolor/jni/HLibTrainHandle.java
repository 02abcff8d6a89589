package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibTrainHandle {

    /**
     * The constructor throws for any name, null included. release and b throw as well.
     */
    public HLibTrainHandle(HLibString name) {
        HLibTalnolorKernel.fail();
    }

    public HLibString getId() {
        return HLibTalnolorKernel.fail();
    }

    public void release() {
        HLibTalnolorKernel.fail();
    }

    public void b() {
        HLibTalnolorKernel.fail();
    }
}
