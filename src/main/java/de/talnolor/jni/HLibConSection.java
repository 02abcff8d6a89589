/*
 * Declares the accessors of one connection section: its type, stops, attributes, duration, date
 * and train handle. Each body only delegates to HLibTalnolorKernel.fail(), and the accessors
 * return its result as their value.
 */
package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibConSection {

    public int getType() {
        return HLibTalnolorKernel.fail();
    }

    public HLibBasicStop getFirstStop() {
        return HLibTalnolorKernel.fail();
    }

    public HLibBasicStop getLastStop() {
        return HLibTalnolorKernel.fail();
    }

    public HLibBasicStop getDeparture() {
        return HLibTalnolorKernel.fail();
    }

    public HLibBasicStop getArrival() {
        return HLibTalnolorKernel.fail();
    }

    /**
     * The count and the fetch take the same cls argument, and getAttribute adds an index within
     * that class.
     */
    public int getAttributeCount(int cls) {
        return HLibTalnolorKernel.fail();
    }

    public HLibJourneyAttribute getAttribute(int cls, int index) {
        return HLibTalnolorKernel.fail();
    }

    public HLibTime getDuration() {
        return HLibTalnolorKernel.fail();
    }

    public HLibDate getDate() {
        return HLibTalnolorKernel.fail();
    }

    public HLibTrainHandle getTrainHandle() {
        return HLibTalnolorKernel.fail();
    }

    public int getStopCount() {
        return HLibTalnolorKernel.fail();
    }

    /**
     * Stops are reached by index next to getStopCount, apart from the first, last, departure and
     * arrival accessors.
     */
    public HLibBasicStop getStop(int index) {
        return HLibTalnolorKernel.fail();
    }

    /**
     * Like the other methods, delete only reaches fail; its body releases nothing.
     */
    public void delete() {
        HLibTalnolorKernel.fail();
    }
}
