package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibTime {

    public HLibTime() {
        HLibTalnolorKernel.fail();
    }

    /**
     * Both constructors throw, so the time is never stored. isValid and the getters cannot be
     * reached through new.
     */
    public HLibTime(int time) {
        HLibTalnolorKernel.fail();
    }

    public boolean isValid() {
        return HLibTalnolorKernel.fail();
    }

    public int getHours() {
        return HLibTalnolorKernel.fail();
    }

    public int getMinutes() {
        return HLibTalnolorKernel.fail();
    }

    public int getDays() {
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
