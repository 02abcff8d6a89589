/*
 * Holds a Long handle for a request and declares its setters, flag accessors and lifecycle calls.
 * Every method except equals and hashCode throws IllegalStateException through
 * HLibTalnolorKernel.fail, so none of them returns a value.
 */
package de.talnolor.jni;

public class HLibRequest {
    protected Long handle;

    public void release() {
        HLibTalnolorKernel.fail();
    }

    /**
     * getStatus, getLocationId and getVersion are static and cannot read any request's handle, so
     * they do not depend on a particular instance.
     */
    public static int getStatus(int i) {
        return HLibTalnolorKernel.fail();
    }

    public boolean setOrigin(int i, HLibLocation lHLibLocation) {
        return HLibTalnolorKernel.fail();
    }

    public boolean setOriginRange(int i, HLibLocation lHLibLocation, int i2, int i3) {
        return HLibTalnolorKernel.fail();
    }

    public static int getLocationId(HLibLocation lHLibLocation) {
        return HLibTalnolorKernel.fail();
    }

    public boolean setLimit(int i, int i2) {
        return HLibTalnolorKernel.fail();
    }

    public boolean setTime(HLibTime hLibTime_dateTime) {
        return HLibTalnolorKernel.fail();
    }

    public boolean setDate(HLibDate hLibDate_date) {
        return HLibTalnolorKernel.fail();
    }

    public boolean setFlag(int i, boolean isEnabled) {
        return HLibTalnolorKernel.fail();
    }

    public boolean isEnabled(int i) {
        return HLibTalnolorKernel.fail();
    }

    public boolean setFlagAt(int index, int i2, boolean isEnabled) {
        return HLibTalnolorKernel.fail();
    }

    public boolean setFlagRange(int begin, int after, boolean isEnabled) {
        return HLibTalnolorKernel.fail();
    }

    public boolean hasFlag(int i) {
        return HLibTalnolorKernel.fail();
    }

    public boolean checkFlag(int i) {
        return HLibTalnolorKernel.fail();
    }

    public void free() {
        HLibTalnolorKernel.fail();
    }

    public static int getVersion() {
        return HLibTalnolorKernel.fail();
    }

    @Override
    public boolean equals(Object compareObj) {
        if (!(compareObj instanceof HLibRequest)) {
            return false;
        }
        // Two requests are equal when their boxed handles are equal by value. hashCode uses the
        // same handle, which keeps the two consistent. A null handle on this side throws
        // NullPointerException.
        return handle.equals(((HLibRequest)compareObj).handle);
    }

    @Override
    public int hashCode() {
        return handle.hashCode();
    }
}
