/*
 * Ends the exchange after the reply was read, closing the channel with status 0 on success or 1 on
 * failure before notifying the callback given to sendRequest.
 */
package de.talnolor.request;

import de.talnolor.request.WearNetworkSession.WearSessionCallback;

class ResultPhaseCallback implements WearSessionCallback {

    final ReadPhaseCallback parent;

    ResultPhaseCallback(ReadPhaseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.session.closeChannel(0);
        parent.parent.callback.onSuccess();
    }

    @Override
    public void onError(Exception e) {
        parent.parent.session.closeChannel(1);
        parent.parent.callback.onError(e);
    }
}
