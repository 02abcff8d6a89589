package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibTrainSearch {

    public HLibTrainSearch() {
        HLibTalnolorKernel.fail();
    }

    /**
     * None of the eight arguments is checked. Null or out-of-range values all end in the same
     * exception.
     */
    public boolean search(HLibString number, HLibLocation origin, HLibDate date, HLibTime time, HLibString filter, HLibString ticket, boolean flag, int maxDuration) {
        return HLibTalnolorKernel.fail();
    }

    public int getResultCount() {
        return HLibTalnolorKernel.fail();
    }

    public void clearResults() {
        HLibTalnolorKernel.fail();
    }

    /**
     * The error code cannot be read after a failed search, because search itself throws first.
     */
    public int getErrorCode() {
        return HLibTalnolorKernel.fail();
    }

    public int getCount() {
        return HLibTalnolorKernel.fail();
    }

    public HLibString getName(int index) {
        return HLibTalnolorKernel.fail();
    }

    public HLibString getOrigin(int index) {
        return HLibTalnolorKernel.fail();
    }

    public HLibString getDestination(int index) {
        return HLibTalnolorKernel.fail();
    }

    public HLibString getLabel(int index) {
        return HLibTalnolorKernel.fail();
    }

    public HLibTrainHandle getTrainHandle(int index) {
        return HLibTalnolorKernel.fail();
    }
}
