/*
 * Passes the CapabilityInfo from a successful capability lookup straight to the result callback.
 * It does nothing when no callback was given, so a null listener is allowed here.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.CapabilityInfo;

class CapabilitySuccessForwarder implements OnSuccessListener<CapabilityInfo> {
    final WearManager manager;
    final WearManager.ResultCallback callback;

    CapabilitySuccessForwarder(WearManager manager, WearManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CapabilityInfo capabilityInfo) {
        if (callback != null) {
            callback.onResult(capabilityInfo);
        }
    }
}
