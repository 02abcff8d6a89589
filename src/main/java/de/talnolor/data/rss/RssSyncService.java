package de.talnolor.data.rss;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.main.UrlHandler;
import de.talnolor.main.XmlParser;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.UrlBuilder;
import de.talnolor.storage.Storage;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.IdUtils;
import de.talnolor.utils.StringTools;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Synchronize channels and items with the RSS server. This service will refresh the RSS
 * channel list, including the contents of each channel and notification settings. Synchronization
 * starts a network operation and will thus cancel on network error.
 * <p>
 * You may start the synchronization from any activity. The service will call UpdateReceiver#onResultAvailable
 * or UpdateReceiver#onFailure when finished.
 */
public class RssSyncService extends Service implements ChannelLoader.Callback<List<RssFeed>> {

    /**
     * Database for channels and items.
     */
    RssChannelStore channelDatabase;

    /**
     * Downloads data to local variable, dedicated to synchronization jobs.
     */
    private HttpTransport downloader;

    /**
     * Set while a synchronization is running.
     */
    private AtomicBoolean syncRunning = new AtomicBoolean(false);

    /**
     * Create a new service to handle background refreshing of all channels.
     */
    public RssSyncService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        newBase = AppUtils.applyLocale(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startSync();

        // Sticky, so the system may restart the service and run a new sync after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels requests still open so the worker thread stops waiting on the network.
        if (downloader != null) {
            downloader.cancelAll();
        }

        syncRunning.set(false);
    }

    /**
     * Create and run a worker thread to sync with the server settings.
     */
    private void startSync() {
        // Check and set are two steps, not one atomic compareAndSet; calls arrive on the main
        // thread here.
        if (!syncRunning.get()) {
            syncRunning.set(true); // running, do not run again until finished
            new Thread(new RssSyncStarter(this)).start();
        }
    }

    /**
     * Notify background broadcast consumers of sync result.
     */
    @Override
    public void onResult(List<RssFeed> result) {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("rsssyncservice_result_available").putExtra("extra_result_status", 1));
        finishSync();
    }

    /**
     * Notify background broadcast consumers of cancelled result.
     */
    @Override
    public void onCancelled() {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("rsssyncservice_result_available").putExtra("extra_result_status", 2));
        finishSync();
    }

    /**
     * Notify background broadcast consumers of error result.
     */
    @Override
    public void onError(String message) {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("rsssyncservice_result_available").putExtra("extra_result_status", 4)
                        .putExtra("extra_error_message", message));
        finishSync();
    }

    /**
     * Stop after sync, may return to caller.
     */
    private void finishSync() {
        syncRunning.set(false);
        // Stops the service after each sync; a new start command runs the next one.
        stopSelf();
    }

    /**
     * Load complete list of channels.
     *
     * @param callback receives the result, the cancellation or the error
     */
    void loadChannels(ChannelLoader.Callback<List<RssFeed>> callback) {
        // Stored in a field so onDestroy can cancel it.
        downloader = HttpTransportFactory.create(this);
        String url = UrlBuilder.localizeUrl(this, MainConfig.getInstance().getStringOrNull("RSS_CHANNEL_LIST_URL"));

        // A missing config entry ends the sync with an error before any network access.
        if (url == null) {
            callback.onError(getString(R.string.haf_error_rss_no_url));
            return;
        }

        byte[] rsp = null;
        try {
            rsp = downloader.getBytes(url);
        } catch (NetworkException e) {
            // Network failure while isCancelled reports true is treated as cancelled, not as an
            // error.
            if (downloader.isCancelled()) {
                callback.onCancelled();
            } else {
                callback.onError(ErrorMessages.getErrorMessage(this, e));
            }
            return;
        }

        List<RssFeed> channelList = parseChannels(callback, downloader, rsp);

        if (channelList == null) {
            return;
        }

        List<RssFeed> syncedChannels = new ArrayList<>();
        String errorMessage = null;

        for (int i = 0; i < channelList.size(); i++) {
            // While isCancelled reports true the loop stops with a cancel, leaving all channels
            // unsynced.
            if (downloader.isCancelled()) {
                callback.onCancelled();
                return;
            } else {
                RssFeed oldData = null;
                RssFeed newData = channelList.get(i);
                try {
                    // Each channel gets its own transport; one failing channel only marks a
                    // partial error and goes on to the next.
                    newData = RssFeedLoader.fetchFeed(this, newData, HttpTransportFactory.create(this));
                    syncedChannels.add(newData);
                } catch (Exception e) {
                    errorMessage = getString(R.string.haf_error_rss_load_failed_partial);
                    continue;
                }

                try {
                    // retain set state
                    oldData = channelDatabase.getChannelById(newData.getUrl());
                    // Keeps state stored for this channel; a lookup or merge failure just keeps
                    // the fresh data.
                    newData.mergeFrom(oldData);
                    // no need to set refresh interval here, performed with sync results instead
                } catch (Exception e) {
                    // start fresh
                }

            }
        }

        for (int i = 0; i < syncedChannels.size(); i++) {
            RssFeed item = syncedChannels.get(i);
            // Position in the list plus one, e.g. the third synced channel gets 3, so no channel
            // gets 0.
            item.setRefreshInterval(i + 1); // never 0!
            try {
                String start = Storage.open("firststart").getString("TIMESTAMP_FIRSTSTART");
                long ts = 0;
                if (start != null) {
                    // Items published before the first app start are marked read; without a stored
                    // time the value is 0.
                    ts = Long.valueOf(start).longValue();
                }
                item.markReadBefore(ts);
                item.setChanged(item.countUnvisited() > 0);
                item.loadImage(getApplicationContext());

                channelDatabase.saveChannel(item);
            } catch (Exception e) {
                // Removing inside an index loop steps the index back, so the next entry is still saved.
                syncedChannels.remove(item);
                i--;
            }
        }

        // Removes stored channels that are no longer in the server list.
        RssChannelStore.pruneChannels(this, channelList);

        // fall back to stored data for channels that could not be synced
        for (int i = 0; i < channelList.size(); i++) {
            RssFeed old = channelList.get(i);
            // Relies on RssFeed equality to spot channels that were not synced.
            if (!syncedChannels.contains(old)) {
                try {
                    old = channelDatabase.getChannelById(old.getUrl());
                    if (old != null) {
                        syncedChannels.add(old);
                    }
                } catch (Exception e) {
                    // not cached
                }
            }
        }

        // A partial error is reported and the result is still delivered after it, so both
        // callbacks run.
        if (errorMessage != null) {
            callback.onError(errorMessage);
        }

        callback.onResult(syncedChannels);
    }

    /**
     * Parse the given XML/JSON-message.
     */
    private List<RssFeed> parseChannels(ChannelLoader.Callback<List<RssFeed>> callback, HttpTransport downloader, byte[] rsp) {
        List<RssFeed> channelList = new ArrayList<RssFeed>();
        // JSON is tried first; any failure, including a missing url, falls back to XML.
        try { // JSON parsing
            ChannelListParser jp = new ChannelListParser(channelList);
            jp.parse(rsp);
            if (jp.hasMissingUrl()) {
                throw new Exception();
            }
        } catch (Exception e) { // XML parsing
            try {
                NewChannelHandler handler = new NewChannelHandler(channelList);
                new XmlParser(handler).parseBytes(rsp);
                if (handler.hasMissingField()) {
                    throw new Exception();
                }
            } catch (Exception e2) { // parsing error
                // Uses the same cancel-versus-error rule as the download.
                if (downloader.isCancelled()) {
                    callback.onCancelled();
                } else {
                    callback.onError(getString(R.string.haf_error_rss_parse_error));
                }
                return null;
            }
        }
        return channelList;
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        // Not a bound service; it runs only through start commands.
        return null;
    }

    //XML handler class
    public static class NewChannelHandler implements UrlHandler {

        private List<RssFeed> channels;
        private boolean missingField;

        /**
         * @param channelList Data object for all parsed channels. Must be non-null, length will be
         *                    reset to zero
         */
        NewChannelHandler(List<RssFeed> channelList) {
            channels = channelList;
        }

        /**
         * @see de.talnolor.main.UrlHandler#dismiss()
         */
        @Override
        public void dismiss() {
            // Clears the parsed channels and the missing-field flag.
            channels.clear();
            missingField = false;
        }

        @Override
        public void onRootElementEnd() {
        }

        /**
         * @return true if a mandatory field of the parsed message was missing
         */
        boolean hasMissingField() {
            return missingField;
        }

        /**
         * @see de.talnolor.main.UrlHandler#handleUrl(java.lang.String, java.util.Hashtable, boolean, java.lang.String)
         */
        @Override
        public boolean handleUrl(String path, Hashtable para, boolean encoded, String baseCmd) {
            if (path == null) {
                return false;
            }

            if (path.equals("newschannel")) {
                // Empty strings, not nulls, because the fields feed a cache id.
                RssFeed c = new RssFeed("", "", ""); // must not be set to null (cache-id)

                // url field is mandatory
                Object id = para.get("id");
                if (id != null) {
                    c.setUrl((String) id);
                } else {
                    missingField = true;
                }

                // channel push notification settings
                Object display = para.get("display");
                if (display != null) {
                    // Only the exact string "true" enables display.
                    c.setFavorite(display.equals("true")); // default: false
                } else {
                    c.setFavorite(false); // no display => do not display
                }

                // link URL is mandatory
                Object link = para.get("link");
                if (link != null) {
                    // The link goes to the description field, matching the JSON parser's url.
                    c.setDescription((String) link);
                } else {
                    missingField = true;
                }

                // link image is optional
                Object icon = para.get("icon");
                if (icon != null) {
                    c.getImage().setDescription((String) icon);
                }

                channels.add(c);
            }

            // Always false, for every path.
            return false;
        }

    }

    /**
     * Parser for JSON messages with the channel list.
     */
    public static class ChannelListParser {

        private List<RssFeed> channels;
        private boolean missingUrl;

        /**
         * @param channelList Data object for all parsed channels. Must be non-null, length will be
         *                    reset to zero.
         */
        ChannelListParser(List<RssFeed> channelList) {
            missingUrl = false;
            channels = channelList;
        }

        /**
         * @return true if url field of the parsed message was missing
         */
        boolean hasMissingUrl() {
            return missingUrl;
        }

        /**
         * Parse JSON message.
         *
         * @param data message content
         * @throws JSONException on parsing errors
         */
        public void parse(byte[] data) throws JSONException {
            String messageContent = StringTools.decodeUtf8WithoutBom(data);

            JSONTokener tokener = new JSONTokener(messageContent);
            // Throws ClassCastException when the top level is not an object; the caller treats
            // that as a parse failure too.
            JSONObject json = (JSONObject) tokener.nextValue();

            // Cleared only after parsing succeeds, so a malformed message leaves the list as it
            // was.
            channels.clear();
            missingUrl = false;

            JSONArray members = json.getJSONArray("channels");
            for (int i = 0; i < members.length(); i++) {
                RssFeed c = new RssFeed("", "", ""); // must not be set to null (cache-id)
                JSONObject channel = members.getJSONObject(i);

                // channel url is mandatory
                String description = channel.getString("url");
                if (description != null) {
                    c.setDescription(description);
                } else {
                    missingUrl = true;
                }

                // channel title
                c.setTitle(channel.getString("title"));

                // channel can be subscribed
                c.setEnabled(channel.optBoolean("isSubscribable", false));

                // channel id, derived from the url if missing
                c.setUrl(channel.optString("id", IdUtils.urlId(description)));

                // channel push notification settings
                c.setFavorite(channel.optBoolean("isAutoDisplay", false));

                // channel image
                c.getImage().setDescription(channel.optString("customImageUrl", null));

                // channel automatically subscribed
                c.setNeedsRefresh(channel.optBoolean("isAutoSubscribed", false));

                channels.add(c);
            }
        }

    }

    /**
     * General-purpose receiver listening for RssSyncService result broadcasts. The intended use is
     * to register this receiver in an activity's <code>onCreate()</code> and unregister it in
     * <code>onDestroy()</code>.
     */
    public static class UpdateReceiver extends BroadcastReceiver {

        private boolean unregisterAfterReceive;

        /**
         * Creates a new UpdateReceiver that will not unregister itself after receiving an update
         * notification. The receiver should be unregistered manually during the activity's
         * <code>onDestroy()</code> method.
         */
        public UpdateReceiver() {
            this(false);
        }

        /**
         * Creates a new UpdateReceiver with configurable unregistration behavior.
         *
         * @param unregisterAfterReceive If true, this receiver will unregister itself after
         *                               spreading the action upon receiving an update notification.
         */
        public UpdateReceiver(boolean unregisterAfterReceive) {
            this.unregisterAfterReceive = unregisterAfterReceive;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when no status is present, which lands in the default branch.
            int status = intent.getIntExtra("extra_result_status", -1);

            switch (status) {
                case 1:
                    onResultAvailable();
                    break;
                case 2:
                    onCancelled();
                    break;
                case 4:
                    onFailure(intent.getStringExtra("extra_error_message"));
                    break;
                default:
                    if (AppUtils.isDebugBuild()) {
                        Log.wtf("UpdateReceiver",
                                "Received unknown result status " + status);
                    }
            }

            // Unregisters after any status, including unknown ones.
            if (unregisterAfterReceive) {
                unregister(context);
            }
        }

        public void register(Context context) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("rsssyncservice_result_available"));
        }

        public void unregister(Context context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        /**
         * Empty hooks; subclasses override only what they need.
         */
        public void onResultAvailable() {
        }

        public void onFailure(String errorMessage) {
        }

        public void onCancelled() {
        }

    }

}
