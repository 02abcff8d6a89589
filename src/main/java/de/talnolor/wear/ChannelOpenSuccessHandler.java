/*
 * Hands the newly opened channel to the callback held by the ChannelOpener that started the
 * request. Unlike the capability forwarders, it does not check the callback for null.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.ChannelClient;

class ChannelOpenSuccessHandler implements OnSuccessListener<ChannelClient.Channel> {
    final ChannelOpener handler;

    ChannelOpenSuccessHandler(ChannelOpener handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(ChannelClient.Channel result) {
        handler.callback.onResult(result);
    }
}
