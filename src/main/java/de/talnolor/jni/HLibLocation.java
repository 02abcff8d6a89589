package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibLocation {

    public HLibLocation() {
        HLibTalnolorKernel.fail();
    }

    /**
     * Neither constructor yields an instance, and the index is not range-checked before the throw.
     */
    public HLibLocation(int index) {
        HLibTalnolorKernel.fail();
    }

    public HLibString getStationName() {
        return HLibTalnolorKernel.fail();
    }

    public HLibString getName() {
        return HLibTalnolorKernel.fail();
    }

    public long getId() {
        return HLibTalnolorKernel.fail();
    }

    public long getX() {
        return HLibTalnolorKernel.fail();
    }

    public long getY() {
        return HLibTalnolorKernel.fail();
    }

    public int getMatchQuality() {
        return HLibTalnolorKernel.fail();
    }

    public void release() {
        HLibTalnolorKernel.fail();
    }

    /**
     * release, delete and g all throw, so none of them releases the location.
     */
    public void delete() {
        HLibTalnolorKernel.fail();
    }

    public void g() {
        HLibTalnolorKernel.fail();
    }
}
