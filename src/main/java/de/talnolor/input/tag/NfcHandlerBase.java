/*
 * Stores the context, result callback and mode passed in by subclasses. Only the context is
 * visible to subclasses, while the callback and mode stay private.
 */
package de.talnolor.input.tag;

import android.content.Context;

import de.talnolor.connection.callback.RequestCallback;

/**
 * Base class for tag handlers.
 */
public abstract class NfcHandlerBase {
    protected final Context context;
    private final RequestCallback callback;
    private final int mode;

    public NfcHandlerBase(Context context, RequestCallback callback, int mode) {
        this.context = context;
        this.callback = callback;
        this.mode = mode;
    }
}
