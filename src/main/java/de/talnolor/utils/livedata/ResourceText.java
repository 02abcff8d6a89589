package de.talnolor.utils.livedata;

/**
 * encapsulates a use of getString(resId, Object...)
 * to be passed to a LiveData instance
 */
public class ResourceText {

    public final int resId;
    /**
     * Null means the resource is used without formatting, see ResourceTextObserver.
     */
    public final Object[] args;

    /**
     * create a new instance, passing the same argument to getString
     * @param resId resource to use
     * @param args arguments for getString
     */
    public ResourceText(int resId, Object... args) {
        this.resId = resId;
        this.args = args;
    }

    /**
     * create a new instance calling {@link #ResourceText(int, Object[])} with null parameter
     * @param resId resource to use
     */
    public ResourceText(int resId) {
        // The cast makes null the array itself, not a one-element array holding null.
        this(resId, (Object[]) null);
    }
}
