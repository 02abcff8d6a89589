/*
 * Receives the channel's input stream and hands the reading to the session's single-thread
 * executor, off the thread that delivered the result.
 */
package de.talnolor.request;

import de.talnolor.request.WearNetworkSession.WearSessionCallback;
import de.talnolor.wear.WearManager;

import java.io.InputStream;

class StreamCallback implements WearManager.ResultCallback<InputStream> {

    final WearNetworkSession session;
    final WearSessionCallback callback;

    StreamCallback(WearNetworkSession session, WearSessionCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode) {
        // Unlike AssetCallback, no error code is mapped to device offline; every code gives a
        // plain exception.
        callback.onError(new Exception("Error occured, errorCode=" + errorCode));
    }

    @Override
    public void onResult(InputStream result) {
        session.executor.execute(new StreamReadTask(this, result));
    }

}
