/*
 * Handles the capability result for one send from WearTracker. It picks a node and writes a single
 * data item there through the owner's current WearManager. The TrackingEntry is built from the raw
 * name and params, serialized to Base64, and then turned into UTF-8 bytes. Errors, including a
 * failed capability lookup, are logged only in debug builds.
 */
package de.talnolor.tracking;

import android.util.Log;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;

import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.StringTools;
import de.talnolor.wear.WearManager;

import java.io.NotSerializableException;
import java.util.Map;
import java.util.Set;

class WearTrackingCallback implements WearManager.ResultCallback<CapabilityInfo> {
    final WearTracker owner;
    final String path;
    final String eventName;
    final Map params;

    WearTrackingCallback(WearTracker owner, String path, String name, Map params) {
        this.owner = owner;
        this.path = path;
        this.eventName = name;
        this.params = params;
    }

    @Override
    public void onError(int errorCode) {
        logError("errorCode=" + errorCode);
    }

    @Override
    public void onResult(CapabilityInfo capabilityInfo) {
        Set<Node> nodes = capabilityInfo.getNodes();
        // The owner's client is read when the result arrives, not when the send was made. If
        // endSession ran in between, or no node set came back, nothing is sent and nothing is
        // logged.
        if (owner.wearClient != null && nodes != null) {
            // When pickNodeId returns null, the capability result gave no usable node and only a
            // debug warning is logged.
            String node = WearManager.pickNodeId(nodes);
            if (node != null) {

                try {
                    owner.wearClient.putDataItem(
                            new WearManager.MessageData(node, path, StringTools.toUtf8Bytes(ByteArrayTools.serializeToBase64(
                                    TrackingEntry.createFrom(eventName, params)))),
                            null);
                }
                catch (NotSerializableException e)
                {
                    // Serialization failure drops this entry, and the message is logged only in
                    // debug builds.
                    logError(e.getMessage());
                }

            } else {
                logError("No tracking capable node found!");
            }
        }
    }

    public void logError(String msg) {
        if (AppUtils.isDebugBuild()) {
            Log.w("WearUsageTracker", "Error while tracking " + eventName + ": " + msg);

        }
    }
}
