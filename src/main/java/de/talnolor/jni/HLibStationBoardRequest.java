package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibStationBoardRequest {

    /**
     * The overloads differ only in parameter types. A null passed to a or b picks the HLibLocation
     * form, because boolean cannot be null.
     */
    public void a(HLibLocation start) {
        HLibTalnolorKernel.fail();
    }

    public void b(HLibLocation direction) {
        HLibTalnolorKernel.fail();
    }

    public void a(boolean flag) {
        HLibTalnolorKernel.fail();
    }

    public void b(boolean flag) {
        HLibTalnolorKernel.fail();
    }

    public void c(boolean flag) {
        HLibTalnolorKernel.fail();
    }

    public void a(int product, boolean enabled) {
        HLibTalnolorKernel.fail();
    }

    public void a(HLibTrainHandle train, HLibDate date, HLibTime time) {
        HLibTalnolorKernel.fail();
    }

    public void a(HLibDate date, HLibTime time, int range) {
        HLibTalnolorKernel.fail();
    }
}
