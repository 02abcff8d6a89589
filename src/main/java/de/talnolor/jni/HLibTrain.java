/*
 * Declares a train built from an HLibTrainHandle, with overloaded one-letter methods that return
 * dates, counts, stops and strings by index, some also by a language argument. Every body, the
 * constructor included, only calls HLibTalnolorKernel.fail().
 */
package de.talnolor.jni;

/**
 * Handle of the offline kernel; every method throws IllegalStateException, like the rest of
 * this package, since the kernel is not part of this build.
 */
public class HLibTrain {

    /**
     * The constructor calls fail as well, so creating an HLibTrain runs the same path as any
     * method call.
     */
    public HLibTrain(HLibTrainHandle handle) {
        HLibTalnolorKernel.fail();
    }

    public HLibDate a() {
        return HLibTalnolorKernel.fail();
    }

    public int b() {
        return HLibTalnolorKernel.fail();
    }

    public HLibBasicStop a(int index) {
        return HLibTalnolorKernel.fail();
    }

    public int b(int lang) {
        return HLibTalnolorKernel.fail();
    }

    public HLibString b(int index, int lang) {
        return HLibTalnolorKernel.fail();
    }

    /**
     * Three void overloads take start and end int arrays; no body writes to them, since each only
     * calls fail.
     */
    public void a(int index, int[] start, int[] end, int lang) {
        HLibTalnolorKernel.fail();
    }

    public int d() {
        return HLibTalnolorKernel.fail();
    }

    public HLibString d(int index) {
        return HLibTalnolorKernel.fail();
    }

    public HLibString e(int index) {
        return HLibTalnolorKernel.fail();
    }

    public void b(int index, int[] start, int[] end) {
        HLibTalnolorKernel.fail();
    }

    public HLibString f(int index) {
        return HLibTalnolorKernel.fail();
    }

    public int c() {
        return HLibTalnolorKernel.fail();
    }

    public HLibString c(int index) {
        return HLibTalnolorKernel.fail();
    }

    public void a(int index, int[] start, int[] end) {
        HLibTalnolorKernel.fail();
    }

    /**
     * a(int, int) differs from a(int) and the array overloads only by its parameter list, and all
     * of them reach fail.
     */
    public int a(int from, int to) {
        return HLibTalnolorKernel.fail();
    }

    public void e() {
        HLibTalnolorKernel.fail();
    }
}
