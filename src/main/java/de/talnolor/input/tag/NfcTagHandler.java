package de.talnolor.input.tag;

import android.content.Context;

import de.talnolor.connection.callback.RequestCallback;

/**
 * Base class for NDEF based tag handlers.
 */
public abstract class NfcTagHandler extends NfcHandlerBase implements NdefListener {
    /**
     * NDEF tag handler that gets its context, callback and mode from NfcHandlerBase.
     */
    public NfcTagHandler(Context context, RequestCallback callback, int mode) {
        super(context, callback, mode);
    }
}
