package de.talnolor.request;

import de.talnolor.request.WearNetworkSession.WearSessionCallback;

/**
 * First step of the exchange: once the channel is open, the request is written, unless isCancelled
 * has become true in the meantime.
 */
class OpenChannelCallback implements WearSessionCallback {

    final WearNetworkSession session;
    final WearSessionCallback callback;

    OpenChannelCallback(WearNetworkSession session, WearSessionCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (session.isCancelled()) {
            session.closeChannel(4);
            return;
        }
        session.openOutputStream(new ReadPhaseCallback(this));
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }
}
