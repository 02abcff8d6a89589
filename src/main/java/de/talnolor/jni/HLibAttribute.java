package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibAttribute {

    /**
     * Every getter returns fail()'s result, so one generic helper covers both object and short
     * results.
     */
    public HLibString getDescription() {
        return HLibTalnolorKernel.fail();
    }

    public HLibString getId() {
        return HLibTalnolorKernel.fail();
    }

    public HLibString getText() {
        return HLibTalnolorKernel.fail();
    }

    public short getType() {
        return HLibTalnolorKernel.fail();
    }
}
