package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibDate {

    /**
     * Both constructors throw, so new never yields an HLibDate. The methods below cannot run on an
     * instance built here.
     */
    public HLibDate() {
        HLibTalnolorKernel.fail();
    }

    public HLibDate(long julianDate) {
        HLibTalnolorKernel.fail();
    }

    public boolean isValid() {
        return HLibTalnolorKernel.fail();
    }

    public int getDay() {
        return HLibTalnolorKernel.fail();
    }

    public int getMonth() {
        return HLibTalnolorKernel.fail();
    }

    public int getYear() {
        return HLibTalnolorKernel.fail();
    }

    public void release() {
        HLibTalnolorKernel.fail();
    }

    public void delete() {
        HLibTalnolorKernel.fail();
    }

    public void e() {
        HLibTalnolorKernel.fail();
    }
}
