/*
 * Runs after the request was written and, unless cancelled, opens the input stream to read the
 * reply. It closes the channel with status 4 on cancel and with status 2 on a write error.
 */
package de.talnolor.request;

import de.talnolor.request.WearNetworkSession.WearSessionCallback;

class ReadPhaseCallback implements WearSessionCallback {

    final OpenChannelCallback parent;

    ReadPhaseCallback(OpenChannelCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        if (parent.session.isCancelled()) {
            parent.session.closeChannel(4);
            return;
        }
        parent.session.openInputStream(new ResultPhaseCallback(this));
    }

    @Override
    public void onError(Exception e) {
        parent.session.closeChannel(2);
        parent.callback.onError(e);
    }

}
