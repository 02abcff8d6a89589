package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibConnection {

    public int getId() {
        return HLibTalnolorKernel.fail();
    }

    public HLibConSection getSection(int index) {
        return HLibTalnolorKernel.fail();
    }

    public int getSectionCount() {
        return HLibTalnolorKernel.fail();
    }

    public HLibDate getDate() {
        return HLibTalnolorKernel.fail();
    }

    public HLibTime getDuration() {
        return HLibTalnolorKernel.fail();
    }

    /**
     * Returns long where the other counters return int, but the call still throws before any value
     * exists.
     */
    public long getComfort() {
        return HLibTalnolorKernel.fail();
    }

    public int getTransferCount() {
        return HLibTalnolorKernel.fail();
    }

    public HLibString getTimeInfo() {
        return HLibTalnolorKernel.fail();
    }

    /**
     * Cleanup code that calls delete raises this same exception.
     */
    public void delete() {
        HLibTalnolorKernel.fail();
    }
}
