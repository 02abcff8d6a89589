/*
 * Holds a Long handle for a journey list. Both accessors throw IllegalStateException through
 * HLibTalnolorKernel.fail, and equality and hashing use the handle value, which must be set.
 */
package de.talnolor.jni;

public class HLibJourneyList {
    protected Long handle;

    public HLibConnection getJourney(int i) {
        return HLibTalnolorKernel.fail();
    }

    public int getCount() {
        return HLibTalnolorKernel.fail();
    }

    @Override
    public boolean equals(Object compareObj) {
        if (!(compareObj instanceof HLibJourneyList)) {
            return false;
        }
        return handle.equals(((HLibJourneyList)compareObj).handle);
    }

    @Override
    public int hashCode() {
        return handle.hashCode();
    }
}
