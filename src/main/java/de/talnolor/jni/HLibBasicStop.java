package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibBasicStop {

    public HLibLocation a() {
        return HLibTalnolorKernel.fail();
    }

    public HLibString a(int kind) {
        return HLibTalnolorKernel.fail();
    }

    public HLibTime b(int kind) {
        return HLibTalnolorKernel.fail();
    }

    public boolean c(int kind) {
        return HLibTalnolorKernel.fail();
    }

    /**
     * Both b() and release() throw, so neither one can free this handle.
     */
    public void b() {
        HLibTalnolorKernel.fail();
    }

    public void release() {
        HLibTalnolorKernel.fail();
    }
}
