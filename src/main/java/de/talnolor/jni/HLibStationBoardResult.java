package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibStationBoardResult {

    public int getCount() {
        return HLibTalnolorKernel.fail();
    }

    /**
     * Every accessor takes an entry index, and getText adds a kind. No index is compared with
     * getCount before the call throws.
     */
    public HLibString getText(int index, int kind) {
        return HLibTalnolorKernel.fail();
    }

    public int getFlags(int index) {
        return HLibTalnolorKernel.fail();
    }

    public HLibBasicStop getStop(int index) {
        return HLibTalnolorKernel.fail();
    }

    public HLibTime getTime(int index) {
        return HLibTalnolorKernel.fail();
    }

    public HLibString getStopName(int index) {
        return HLibTalnolorKernel.fail();
    }

    public HLibTrainHandle getTrainHandle(int index) {
        return HLibTalnolorKernel.fail();
    }
}
