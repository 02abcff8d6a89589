/*
 * Turns the result of the wear_device capability lookup into the shared WearBootstrap.connected
 * flag, then notifies the ready listener. The flag is true only when at least one reachable node
 * came back, and any error sets it false. The listener is told on both paths, so read the flag
 * inside onReady.
 */
package de.talnolor.wear;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;

import java.util.Set;

final class DeviceListener implements WearManager.ResultCallback<CapabilityInfo> {
    final WearBootstrap.ReadyListener listener;

    DeviceListener(WearBootstrap.ReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(CapabilityInfo capabilityInfo) {
        Set<Node> nodes = capabilityInfo.getNodes();
        WearBootstrap.connected = (nodes != null && !nodes.isEmpty());
        if (listener != null) {
            listener.onReady();
        }
    }

    @Override
    public void onError(int error) {
        WearBootstrap.connected = false;
        if (listener != null) {
            listener.onReady();
        }
    }
}
