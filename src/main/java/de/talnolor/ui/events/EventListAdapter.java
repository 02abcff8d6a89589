/*
 * Supplies an EventView per event to a CustomListAdapter list, and a single shared empty view for
 * the empty state. Views are cached per event in a map, so the same event reuses its view; clear
 * drops both the list and the cache. The progress and empty-text setters post their change to the
 * main looper, so they can be called off the main thread.
 */
package de.talnolor.ui.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.common.R;
import de.talnolor.data.ConnectionItem;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.view.EmptyAdapterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for a list of events
 */
public class EventListAdapter extends CustomListAdapter {
    EmptyAdapterView emptyView;
    private List<ConnectionItem> events;
    private Map<ConnectionItem, EventView> viewCache;
    private Context context;

    public EventListAdapter(Context context) {
        super();
        viewCache = new HashMap<>();
        this.context = context;
        emptyView = new EmptyAdapterView(context);
        emptyView.setText(context.getString(R.string.haf_no_event_found));
        emptyView.setProgressMode(false);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which is the state after construction and after clear.
        return events == null ? 0 : events.size();
    }

    @Override
    public View createView(ViewGroup parent) {
        // Always returns the same empty view instance.
        return this.emptyView;
    }

    @Override
    public View getView(int i, ViewGroup parent) {
        ConnectionItem e = events.get(i);
        // Lookup keys on the event's equals and hashCode, so equal events share one view.
        if (viewCache.get(e) != null) {
            return viewCache.get(e);
        }

        EventView view = new EventView(this.context);
        view.setEvent(events.get(i));
        viewCache.put(e, view);
        return view;
    }

    public void setEvents(List<ConnectionItem> events) {
        // Replaces the list but keeps the cache, so events carried over from the earlier list
        // reuse their views.
        this.events = events;
    }

    public void clear() {
        events = null;
        viewCache.clear();
    }

    public void setProgressMode(boolean progressMode) {
        new Handler(Looper.getMainLooper()).post(new ProgressModeRunnable(this, progressMode));
    }

    public void setEmptyText(String text) {
        new Handler(Looper.getMainLooper()).post(new SetTextRunnable(this, text));
    }
}
