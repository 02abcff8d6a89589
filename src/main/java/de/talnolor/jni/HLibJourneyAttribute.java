package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibJourneyAttribute {

    public HLibAttribute getAttribute() {
        return HLibTalnolorKernel.fail();
    }

    public HLibAttribute getInfo() {
        return HLibTalnolorKernel.fail();
    }

    /**
     * The first and last index are separate short getters. Both throw, so no range can be read.
     */
    public short getFirstIndex() {
        return HLibTalnolorKernel.fail();
    }

    public short getLastIndex() {
        return HLibTalnolorKernel.fail();
    }

    public void release() {
        HLibTalnolorKernel.fail();
    }
}
