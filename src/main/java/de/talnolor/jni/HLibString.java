/*
 * Holds a Long handle for a string. Its constructors and accessors throw IllegalStateException
 * through HLibTalnolorKernel.fail, while release and the handle-based equals and hashCode do not.
 */
package de.talnolor.jni;

public class HLibString {
    protected Long handle = null;
    protected boolean ready = false;

    public HLibString() {
        HLibTalnolorKernel.fail();
    }

    public HLibString(String str, int iStringFlags) {
        HLibTalnolorKernel.fail();
    }

    public boolean isEmpty() {
        return HLibTalnolorKernel.fail();
    }

    public String getValue(int iStringFlags) {
        return HLibTalnolorKernel.fail();
    }

    public boolean isValid() {
        return HLibTalnolorKernel.fail();
    }

    public void delete() {
        HLibTalnolorKernel.fail();
    }

    private native void __d(long handle);

    /**
     * The handle must be set, since it is unboxed for the native __d call. It is cleared once that
     * call returns.
     */
    public void release() {
        __d(handle);
        handle = null;
    }

    @Override
    public boolean equals(Object compareObj) {
        if (!(compareObj instanceof HLibString)) {
            return false;
        }
        return handle.equals(((HLibString)compareObj).handle);
    }

    @Override
    public int hashCode() {
        return handle.hashCode();
    }
}
