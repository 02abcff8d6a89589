/*
 * Wraps the Wearable Data Layer clients behind one process-wide instance and turns each
 * asynchronous Task into a ResultCallback call, with one small forwarder class per success or
 * failure path. Every request method returns at once; results arrive later through the callback,
 * with failures reduced to the integer codes listed on ResultCallback. Channel work is chained:
 * openChannel first looks up the channel_provider capability, and ChannelOpener then opens the
 * channel. ChannelReader and ChannelWriter use openInputStream and openOutputStream to answer a
 * request on a channel that is already open.
 */
package de.talnolor.wear;

import com.google.android.gms.wearable.PutDataMapRequest;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.ChannelClient;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

public class WearManager {

    /**
     * Created lazily by getInstance. The public constructor can still build separate instances
     * that do not share this one.
     */
    private static WearManager instance;

    /**
     * Error codes: 1 task failed, 2 no matching data item, 3 no channel given, 4 no capable node found.
     */
    public interface ResultCallback<T> {
        void onError(int errorCode);

        void onResult(T result);
    }

    /**
     * Target node, path and raw bytes for one message sent through putDataItem(MessageData, ...).
     */
    public static final class MessageData {

        public String nodeId;
        public String path;
        public byte[] payload;

        public MessageData(String nodeId, String path, byte[] payload) {
            this.nodeId = nodeId;
            this.path = path;
            this.payload = payload;
        }
    }

    /**
     * The names do not follow the types: nodeClient holds the CapabilityClient, messageClient the
     * DataClient, capabilityClient the NodeClient and dataClient the MessageClient.
     */
    private final CapabilityClient nodeClient;
    private final DataClient messageClient;
    private final NodeClient capabilityClient;
    private final MessageClient dataClient;
    /**
     * Package-private so that ChannelOpener can open channels through the same client.
     */
    final ChannelClient channelClient;

    /**
     * Synchronized so that two threads making the first call at the same moment do not each create
     * an instance. The Context passed on the first call is the one whose clients are kept.
     */
    public static synchronized WearManager getInstance(Context context) {
        if (instance == null) {
            instance = new WearManager(context);
        }
        return instance;
    }

    public WearManager(Context context) {
        nodeClient = Wearable.getCapabilityClient(context);
        capabilityClient = Wearable.getNodeClient(context);
        dataClient = Wearable.getMessageClient(context);
        messageClient = Wearable.getDataClient(context);
        channelClient = Wearable.getChannelClient(context);
    }

    // Returns the first nearby node, otherwise the last node of the set.
    public static String pickNodeId(Set<Node> nodes) {
        String id = null;
        // Example: a set iterated as A (not nearby), B (nearby), C gives B. If no node is nearby,
        // the result is whichever node comes last. An empty set gives null, which ChannelOpener
        // reports as code 4.
        for (Node n : nodes) {
            id = n.getId();
            if (n.isNearby()) {
                break;
            }
        }
        return id;
    }

    public void getCapability(String name, final ResultCallback<CapabilityInfo> listener) {
        // FILTER_REACHABLE limits the result to nodes that are reachable now, so a paired but
        // disconnected device does not count.
        nodeClient.getCapability(name, CapabilityClient.FILTER_REACHABLE)
                .addOnSuccessListener(new CapabilitySuccessForwarder(this, listener))
                .addOnFailureListener(new CapabilityFailureForwarder(this, listener));
    }

    public void putDataItem(MessageData msg, final ResultCallback<Integer> listener) {
        // Sends a one-off message to msg.nodeId on msg.path. On success the callback gets the
        // Integer request id, not a stored data item.
        dataClient.sendMessage(msg.nodeId, msg.path, msg.payload)
                .addOnSuccessListener(new PutDataSuccessForwarder(this, listener))
                .addOnFailureListener(new PutDataFailureForwarder(this, listener));
    }

    public void setUriSync(Uri uri, boolean sync, final ResultCallback<Integer> listener) {
        // Deletes the data items matching the URI. A true sync passes 1, the prefix filter, and
        // false passes 0, the literal filter. Success yields the count deleted.
        messageClient.deleteDataItems(uri, sync ? 1 : 0)
                .addOnSuccessListener(new UriSyncSuccessForwarder(this, listener))
                .addOnFailureListener(new UriSyncFailureForwarder(this, listener));
    }

    public void openInputStream(ChannelClient.Channel channel, final ResultCallback<InputStream> listener) {
        // A null channel fails at once with code 3 on the caller's thread, before any Task is
        // created.
        if (channel == null) {
            listener.onError(3);
        } else {
            // The stream reaches the listener through OpenInputSuccessForwarder, and the listener
            // then owns it and must close it.
            channelClient.getInputStream(channel)
                    .addOnSuccessListener(new OpenInputSuccessForwarder(this, listener))
                    .addOnFailureListener(new OpenInputFailureForwarder(this, listener));
        }
    }

    public void openOutputStream(ChannelClient.Channel channel, final ResultCallback<OutputStream> listener) {
        // Same null rule as openInputStream: code 3 right away and no Task.
        if (channel == null) {
            listener.onError(3);
        } else {
            channelClient.getOutputStream(channel)
                    .addOnSuccessListener(new OpenOutputSuccessForwarder(this, listener))
                    .addOnFailureListener(new OpenOutputFailureForwarder(this, listener));
        }
    }

    public void putDataItem(PutDataMapRequest uri, final ResultCallback<DataItem> listener) {
        // Stores the data map so that it syncs to connected nodes. On success the callback gets
        // the stored DataItem through GetDataSuccessForwarder.
        messageClient.putDataItem(uri.asPutDataRequest())
                .addOnSuccessListener(new GetDataSuccessForwarder(this, listener))
                .addOnFailureListener(new GetDataFailureForwarder(this, listener));
    }

    public void openChannel(String nodeId, ResultCallback<ChannelClient.Channel> listener) {
        // nodeId ends up as the channel path inside ChannelOpener, while the target node is picked
        // from the channel_provider nodes.
        getCapability("channel_provider", new ChannelOpener(this, nodeId, listener));
    }

    public void closeChannel(ChannelClient.Channel channel, int errorCode) {
        // errorCode is passed on as the close reason. The returned Task is not observed, so a
        // failed close goes unreported.
        channelClient.close(channel, errorCode);
    }

    public void findDataItem(String path, ResultCallback<DataItem> listener) {
        // Fetches every data item and leaves the path match to FindDataSuccessHandler instead of
        // querying one URI; error code 2 means no item matched.
        messageClient.getDataItems().addOnSuccessListener(new FindDataSuccessHandler(this, path, listener))
                .addOnFailureListener(new FindDataFailureForwarder(this, listener));
    }
}
