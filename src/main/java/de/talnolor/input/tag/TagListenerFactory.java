/*
 * Factory that passes its arguments unchanged to a private concrete subclass, so callers get a
 * BaseTagListener without naming a concrete type.
 */
package de.talnolor.input.tag;

import android.content.Context;

import de.talnolor.connection.callback.RequestCallback;

public class TagListenerFactory {
    /**
     * Creates a tag listener.
     */
    public static BaseTagListener create(Context context, RequestCallback callback, int mode) {
        return new DefaultTagListener(context, callback, mode);
    }

    private static class DefaultTagListener extends BaseTagListener {
        public DefaultTagListener(Context context, RequestCallback callback, int mode) {
            super(context, callback, mode);
        }
    }
}
