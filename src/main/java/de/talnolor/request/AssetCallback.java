package de.talnolor.request;

import de.talnolor.common.R;
import de.talnolor.request.WearNetworkSession.WearSessionCallback;
import de.talnolor.wear.WearManager;

/**
 * Error code 4 is reported to the callback as device offline; any other code is reported to the
 * callback with its code.
 */
class AssetCallback implements WearManager.ResultCallback<com.google.android.gms.wearable.ChannelClient.Channel> {

    final WearNetworkSession session;
    final WearSessionCallback callback;

    AssetCallback(WearNetworkSession session, WearSessionCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode) {
        if (errorCode == 4) {
            callback.onError(new Exception(session.context.getString(R.string.haf_error_device_offline)));
        } else {
            callback.onError(new Exception("Wear channel error " + errorCode));
        }
    }

    @Override
    public void onResult(com.google.android.gms.wearable.ChannelClient.Channel result) {
        // The channel must be stored before onSuccess, because the next steps use session.channel.
        session.channel = result;
        callback.onSuccess();
    }

}
