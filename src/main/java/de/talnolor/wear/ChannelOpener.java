/*
 * Second step of opening a channel: once the capability lookup returns, it picks one capable node
 * and opens a channel to it. The channel, or an error code, goes to the caller's callback.
 */
package de.talnolor.wear;

import com.google.android.gms.wearable.CapabilityInfo;

class ChannelOpener implements WearManager.ResultCallback<CapabilityInfo> {
    final WearManager manager;
    /**
     * Passed to openChannel as the channel path, not as the target node; the target node comes
     * from the capability result.
     */
    final String nodeId;
    final WearManager.ResultCallback callback;

    ChannelOpener(WearManager manager, String nodeId, WearManager.ResultCallback callback) {
        this.manager = manager;
        this.nodeId = nodeId;
        this.callback = callback;
    }

    @Override
    public void onResult(CapabilityInfo capabilityInfo) {
        String id = WearManager.pickNodeId(capabilityInfo.getNodes());
        if (id != null) {
            manager.channelClient.openChannel(id, nodeId)
                    .addOnSuccessListener(new ChannelOpenSuccessHandler(this))
                    .addOnFailureListener(new ChannelOpenFailureHandler(this));
        } else {
            // Code 4 when the capability result holds no nodes, because pickNodeId then returns
            // null.
            onError(4);
        }
    }

    @Override
    public void onError(int error) {
        callback.onError(error);
    }
}
