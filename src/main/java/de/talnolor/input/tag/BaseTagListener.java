/*
 * Abstract tag listener that joins the shared handler fields of NfcHandlerBase with
 * TagListenerMarker and adds no behaviour.
 */
package de.talnolor.input.tag;

import android.content.Context;

import de.talnolor.connection.callback.RequestCallback;

public abstract class BaseTagListener extends NfcHandlerBase implements TagListenerMarker {
    public BaseTagListener(Context context, RequestCallback callback, int mode) {
        super(context, callback, mode);
    }
}
