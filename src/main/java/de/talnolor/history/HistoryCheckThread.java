/*
 * Checks the stored "take me there" history against the server on a background thread and applies
 * what comes back. The constructor takes a snapshot from RevitalisationHelper and adds each store
 * item to it under a "tmt$$"-prefixed key. run() sends that map in one request, passes the result
 * to RevitalisationHelper, updates or removes the prefixed store items, resets the planner request
 * and then calls the callback. cancel() is also called by the request listener on cancellation or
 * network error; it sets the interrupt flag, so run() stops before making any change.
 */
package de.talnolor.history;

import android.content.Context;
import android.util.Log;

import de.talnolor.app.NetworkException;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.data.RevitalisationEntry;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.TripRequests;
import de.talnolor.shortcuts.ShortcutTasks;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.utils.RevitalisationHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class HistoryCheckThread extends Thread {
    public interface HistoryCallback {
        void onFinished();
    }

    private Context context;
    private HistoryCallback callback;
    /**
     * Marks keys that belong to store items, so they can share the request map with other cached
     * entries and be picked out again in applyRevitalisation.
     */
    private final String historyPrefix = "tmt$$";
    private HttpTransport dataService;
    private ScreenNavigator navigator;
    private Map<String, Place> historyItems = new HashMap<String, Place>();

    public HistoryCheckThread(Context context, HistoryCallback callback) {
        this.context = context;
        this.callback = callback;

        // Store items are read here, in the constructor on the calling thread, not in run(), so
        // items added after construction are not checked.
        historyItems = RevitalisationHelper.snapshotCache();
        loadHistoryItems(historyItems);
    }

    public HistoryCheckThread(Context context, HistoryCallback callback, ScreenNavigator navigator) {
        this(context, callback);
        this.navigator = navigator;
    }

    private void loadHistoryItems(Map<String, Place> historyItems) {
        for (int i = 0; i < TakeMeThereStore.getInstance().getItemCount(); i++) {
            TakeMeThereItem item = TakeMeThereStore.getInstance().getItemAt(i);
            // The key is the prefix plus the item name, so two items with the same name share one
            // entry and the later one wins.
            historyItems.put(historyPrefix + item.getName(), item.getLocation());
        }
    }

    /**
     * Only prefixed entries are handled: UPDATE writes the new location back into the stored item,
     * and BROKEN deletes the item and its shortcut. historyCount is taken before any removal, so
     * the reported percentages are relative to the store size at the start.
     */
    private void applyRevitalisation(Collection<RevitalisationEntry> res) {
        boolean neededUpdated = false;
        int historyCount = TakeMeThereStore.getInstance().getItemCount();
        int historyUpdate = 0;
        int historyBroken = 0;
        ShortcutTasks sTask = new ShortcutTasks(context);

        for (RevitalisationEntry aRes : res) {
            String key = aRes.getKey();

            if (key.startsWith(historyPrefix)) {
                key = key.replace(historyPrefix, "");
                if (aRes.getState().equals(TalnolorDataTypes.RevitalisationState.UPDATE)) {
                    historyUpdate++;
                    TakeMeThereItem item = TakeMeThereStore.getInstance().loadItem(key);
                    item.setLocation(aRes.getLocation());
                    TakeMeThereStore.getInstance().updateItem(item.getName(), item);
                    neededUpdated = true;
                } else if (aRes.getState().equals(TalnolorDataTypes.RevitalisationState.BROKEN)) {
                    historyBroken++;
                    TakeMeThereItem item = TakeMeThereStore.getInstance().loadItem(key);
                    TakeMeThereStore.getInstance().removeItem(key);
                    sTask.removeTakeMeThere(item);
                }
            }

        }
        // Shortcut cleanup runs only after at least one update; removals are handled one by one
        // through removeTakeMeThere.
        if (neededUpdated)
            sTask.cleanUp();

        reportCounts("history-check-takeme", historyCount, historyUpdate, historyBroken);
    }

    /**
     * If the request screen is showing, its parameters are replaced with an empty request
     * directly; otherwise the empty request is written through a new ConnectionRequestState.
     */
    private void notifyPlanner() {
        if (navigator != null && navigator.getCurrentScreen(true) instanceof ConnectionRequestScreen) {
            ((ConnectionRequestScreen) navigator.getCurrentScreen(true)).setParams(new ConnectionRequest(null, null, null));
        } else {
            new ConnectionRequestState().setOptions(new ConnectionRequest(null, null, null));
        }
    }

    @Override
    public void run() {
        Vector<RevitalisationEntry> res = fetchHistory(historyItems);

        // This flag is set by cancel(); returning here skips every store change, all tracking and
        // the onFinished callback.
        if (isInterrupted())
            return;

        RevitalisationHelper.applyRevitalisation(res, true);

        // These counts cover every entry in the result, not only store items, and are measured
        // against the full map size. Example: with 8 keys, 2 UPDATE entries give 2*100/8 = 25,
        // which is "21-30P", and 1 BROKEN gives 12, which is "11-20P".
        int count = historyItems.size();
        int updates = 0;
        int broken = 0;
        for (RevitalisationEntry entry : res) {
            if (TalnolorDataTypes.RevitalisationState.UPDATE.equals(entry.getState())) {
                updates++;
            }
            if (TalnolorDataTypes.RevitalisationState.BROKEN.equals(entry.getState())) {
                broken++;
            }
        }
        reportCounts("history-check-location", count, updates, broken);

        applyRevitalisation(res);
        notifyPlanner();

        callback.onFinished();
    }

    /**
     * dataService is only set once run() reaches fetchHistory, so cancelling before that point
     * only interrupts the thread.
     */
    public void cancel() {
        interrupt();
        if (dataService != null)
            dataService.cancelAll();
    }

    private Vector<RevitalisationEntry> fetchHistory(Map<String, Place> items) {
        // The transport is stored in the field before the request starts, so cancel() can reach it
        // while this thread waits for the result.
        dataService = HttpTransportFactory.create(context);

        // synchronous call
        RequestListener resultHandler = new HistoryResultHandler();
        Vector<RevitalisationEntry> result = TripRequests.requestMap(context, items, dataService, resultHandler);

        return result;
    }

    /**
     * The count event is always sent; the update and broken buckets are sent only when count is
     * above zero, which also keeps percentBucket from seeing a zero total here.
     */
    private void reportCounts(String eventName, int count, int updates, int broken) {
        Tracking.trackEvent(eventName + "-count", new Tracking.Param("counter", String.valueOf(count)));
        if (count > 0) {
            Tracking.trackEvent(eventName + "-update", new Tracking.Param("percent", percentBucket(updates, count)));
            Tracking.trackEvent(eventName + "-broken", new Tracking.Param("percent", percentBucket(broken, count)));
        }
    }

    /**
     * Integer division truncates, so 1 of 200 gives 0 and lands in "0P", and 3 of 7 gives 42 and
     * lands in "31-50P". Any value outside 0 to 100, such as more updates than total, returns
     * null.
     */
    private String percentBucket(int percentage, int total) {
        int percent = total > 0 ? percentage * 100 / total : 0;

        if (percent >= 0 && percent <= 100) {
            if (percent == 0) {
                return "0P";
            } else if (percent <= 10) {
                return "1-10P";
            } else if (percent <= 20) {
                return "11-20P";
            } else if (percent <= 30) {
                return "21-30P";
            } else if (percent <= 50) {
                return "31-50P";
            } else if (percent <= 70) {
                return "51-70P";
            } else if (percent <= 80) {
                return "71-80P";
            } else if (percent <= 90) {
                return "81-90P";
            } else if (percent < 100) {
                return "91-99P";
            } else {
                return "100P";
            }
        }

        return null;
    }

    /**
     * Only cancellation and network errors stop the check; server errors are only logged, so run()
     * goes on with whatever requestMap returned.
     */
    private class HistoryResultHandler implements RequestListener {

        @Override
        public void onData(byte[] data) {

        }

        @Override
        public void onRequestCancelled() {
            cancel();
        }

        @Override
        public void onRequestFinished() {

        }

        @Override
        public void onNetworkError(NetworkException exception) {
            cancel();
        }

        @Override
        public void onError(RequestError result) {
            Log.e("Error", "ErrorCode = " + result.getErrorCode());
        }

    }
}
