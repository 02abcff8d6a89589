/*
 * Receives the channel's output stream and queues the write of message on the session executor.
 * The message is the session URL taken when openOutputStream ran.
 */
package de.talnolor.request;

import de.talnolor.request.WearNetworkSession.WearSessionCallback;
import de.talnolor.wear.WearManager;

import java.io.OutputStream;

class WriteCallback implements WearManager.ResultCallback<OutputStream> {

    final WearNetworkSession session;
    final WearSessionCallback callback;
    final String message;

    WriteCallback(WearNetworkSession session, WearSessionCallback callback, String message) {
        this.session = session;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onError(int errorCode) {
        // An error code is wrapped in a plain exception, with no special case for any code.
        callback.onError(new Exception("Error occured, errorCode=" + errorCode));
    }

    @Override
    public void onResult(OutputStream result) {
        session.executor.execute(new WriteTask(this, result));
    }

}
