package de.talnolor.maps.manager;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import de.talnolor.app.MainConfig;
import de.talnolor.data.TalnolorDataTypes.MapHintType;
import de.talnolor.maps.overlay2.MapHintConsumer;
import de.talnolor.maps.overlay2.MapHintKey;
import de.talnolor.maps.overlay2.RunnableMapHint;
import de.talnolor.maps.overlay2.RunnableMapHintConsumer;
import de.talnolor.maps.overlay2.SimpleMapHintConsumer;
import de.talnolor.maps.view.LoadingMapNotificationView;
import de.talnolor.maps.view.Projection;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Manages hints shown as views on top of the map. Text hints are queued per
 * {@link MapHintType}; background tasks are queued together with a message.
 * For every {@link MapHintType} a consumer is attached that takes the queued
 * items.
 */
public class MapHintManager {

    private LoadingMapNotificationView loadingIndicator;

    private Context context;

    private List<MapHintConsumer> hints;

    private Map<MapHintType, BlockingQueue<MapHintKey>> hintQueues;

    private Map<MapHintType, BlockingQueue<RunnableMapHint>> taskQueues;

    /**
     * Public constructor of a {@link MapHintManager}.
     * 
     * @param context
     *            {@link Context} for string resources.
     */
    public MapHintManager(Context context) {
        this.context = context;
        this.hints = new LinkedList<>();
        this.hintQueues = new HashMap<>();
        // Queues for every handled type exist from the start, so hints added before attachHints
        // are kept until a consumer takes them.
        this.hintQueues.put(MapHintType.LOADING_INDICATOR, new LinkedBlockingQueue<MapHintKey>());
        this.hintQueues.put(MapHintType.NOTIFICATION, new LinkedBlockingQueue<MapHintKey>());

        this.taskQueues = new HashMap<>();
        this.taskQueues.put(MapHintType.BACKGROUND_TASK, new LinkedBlockingQueue<RunnableMapHint>());
    }

    /**
     * Sets a text to be shown as hint for this {@link MapHintType}
     * 
     * @param type
     *            {@link MapHintType} the hint belongs to.
     * @param resourceId
     *            The resource-id of a {@link String}, which contains the hint
     *            Text.
     */
    public void addHintResource(MapHintType type, int resourceId) {
        addHint(type, context.getString(resourceId));
    }

    /**
     * Sets a text to be shown as hint for this {@link MapHintType}
     * 
     * @param type
     *            {@link MapHintType} the hint belongs to.
     * @param text
     *            The {@link String}, which contains the hint text.
     */
    public void addHint(MapHintType type, String text) {
        try {
            MapHintKey mapPopupItem = new MapHintKey(type, text);
            // A hint already waiting in the queue is not queued again, as long as MapHintKey
            // equality treats the two as equal.
            if (!this.hintQueues.get(type).contains(mapPopupItem)) {

                this.hintQueues.get(type).put(mapPopupItem);
            }
        }
        catch (Exception e) {
            // A type without a queue throws a NullPointerException here; it is only logged and the
            // hint is dropped.
            Log.i("MapHintManager", e.getMessage(), e);
        }
    }

    /**
     * Queues the given {@link Runnable} as background task together with a
     * message given by its resource-id.
     * 
     * @param messageId
     *            The resource-id of a {@link String}, which contains the
     *            message shown for the background task.
     * @param backgroundTask
     *            The {@link Runnable} to be run in the background.
     */
    public void addTaskResource(int messageId, Runnable backgroundTask) {
        addBackgroundTask(context.getString(messageId), backgroundTask);
    }

    /**
     * Queues the given {@link Runnable} as background task together with a
     * message.
     * 
     * @param message
     *            A {@link String}, which contains the message shown for the
     *            background task.
     * @param backgroundTask
     *            The {@link Runnable} to be run in the background.
     */
    public void addBackgroundTask(String message, Runnable backgroundTask) {
        try {
            this.taskQueues.get(MapHintType.BACKGROUND_TASK).put(
                    new RunnableMapHint(MapHintType.BACKGROUND_TASK, message, backgroundTask));
        }
        catch (Exception e) {
            Log.i("MapHintManager", e.getMessage(), e);
        }
    }

    /**
     * Builds the consumer for one hint type over its queue and creates the queue if it is missing.
     * Unknown types throw IllegalArgumentException, which also stops attachHints.
     */
    private MapHintConsumer createHintView(MapHintType type, ViewGroup root) {

        switch (type) {
            case BACKGROUND_TASK:

                BlockingQueue<RunnableMapHint> runnableQueue;
                if (this.taskQueues.containsKey(type)) {
                    runnableQueue = this.taskQueues.get(type);
                } else {
                    runnableQueue = new LinkedBlockingQueue<>();
                }
                // The queue is put back into the map so later addHint calls feed the same queue
                // this consumer reads.
                this.taskQueues.put(type, runnableQueue);

                return new RunnableMapHintConsumer(this.context, type, runnableQueue, getHintView(type, root));

            case LOADING_INDICATOR:
            case NOTIFICATION:

                BlockingQueue<MapHintKey> messageQueue;
                if (this.hintQueues.containsKey(type)) {
                    messageQueue = this.hintQueues.get(type);
                } else {
                    messageQueue = new LinkedBlockingQueue<>();
                }
                this.hintQueues.put(type, messageQueue);

                return new SimpleMapHintConsumer(type, messageQueue, getHintView(type, root));

            default:
                throw new IllegalArgumentException("MapHintType " + type + " is not supported");

        }
    }

    /**
     * Returns the shared loading indicator for {@link MapHintType#BACKGROUND_TASK}
     * and {@link MapHintType#LOADING_INDICATOR} if there is one; otherwise
     * creates a new {@link Projection} view in the {@link ViewGroup} root.
     *
     * @param type the {@link MapHintType} for which a {@link Projection} is
     *             needed.
     * @param root the {@link ViewGroup} to put the Projection in.
     */

    private Projection getHintView(MapHintType type, ViewGroup root) {
        Projection hintView;
        // Background tasks and loading hints share one loading indicator view when it exists, so
        // both show in a single place.
        if (type == MapHintType.BACKGROUND_TASK || type == MapHintType.LOADING_INDICATOR) {
            if (this.loadingIndicator != null) {
                hintView = this.loadingIndicator;
            } else {
                hintView = new Projection(context, root);
            }
        } else {
            hintView = new Projection(context, root);
        }

        return hintView;
    }

    /**
     * Renders this {@link MapHintManager} in the root {@link ViewGroup}
     * 
     * @param root
     *            The {@link ViewGroup}
     */

    public void attachHints(ViewGroup root) {

        //dismiss old loading indicator instance, if it is single
        if (MainConfig.getInstance().getBooleanOption("MAP_SINGLE_LOADING_INDICATOR", true)) {
            if (this.loadingIndicator != null) {
                this.loadingIndicator.dispose();
            }
            this.loadingIndicator = new LoadingMapNotificationView(root.getContext(), root);
        }

        // One consumer is started per enum value, so every MapHintType must be handled in
        // createHintView.
        for (MapHintType mapHintType : MapHintType.values()) {
            MapHintConsumer hint = createHintView(mapHintType, root);
            this.hints.add(hint);
            hint.start();
        }
    }

    /**
     * Stops all hint consumers and removes them.
     */
    public void detachHints() {
        // Consumers are stopped but their queues stay, so hints added while detached are shown
        // after the next attach.
        for (MapHintConsumer hint : this.hints) {
            hint.stop();
        }
        this.hints.clear();
        this.loadingIndicator = null;
    }
}
