/*
 * Reports a failed channel open to the ChannelOpener's callback as error code 1. The callback is
 * used without a null check, so it must be set.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnFailureListener;

class ChannelOpenFailureHandler implements OnFailureListener {
    final ChannelOpener handler;

    ChannelOpenFailureHandler(ChannelOpener handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Exception e) {
        handler.callback.onError(1);
    }
}
