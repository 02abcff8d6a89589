/*
 * Shows calendar event instances of the next seven days that have a location and lets one be
 * picked as a place. onCreateView sets up the list and starts a calendar permission request,
 * handing it a listener that wraps this fragment. readEvents fills the shared events list that the
 * inner adapter shows, and switches the empty text. Picking a row returns to the owner and hands
 * it a Place made from the event's location text, together with resultMode.
 */
package de.talnolor.ui.dialog;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.permission.CalendarPermissionSource;
import de.talnolor.app.permission.PermissionRequester;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's calendar events of the coming week that have a place; picking one hands its
 * place back to the location search's caller as the chosen location.
 */
public class CalendarEventsFragment extends BaseFragment {
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the L keeps the product in long arithmetic.
     */
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private final BaseFragment owner;
    private final RequestCallback callback;
    private final int resultMode;
    /**
     * Each entry is {title, location}, filled by readEvents and read by EventAdapter.
     */
    private final List<String[]> events = new ArrayList<>();
    private final EventAdapter adapter = new EventAdapter();
    private TextView emptyText;

    public CalendarEventsFragment(BaseFragment owner, RequestCallback callback, int resultMode) {
        super(owner.talnolorContext);
        this.owner = owner;
        this.callback = callback;
        this.resultMode = resultMode;
        setTitle(owner.talnolorContext.getContext().getString(R.string.haf_calendar_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.haf_screen_calendar_events, container, false);
        RecyclerView list = root.findViewById(R.id.list_calendar_events);
        list.setLayoutManager(new NoScrollLayoutManager(this, getContext()));
        list.setAdapter(adapter);
        emptyText = root.findViewById(R.id.text_calendar_events_empty);
        new PermissionRequester(this, new CalendarPermissionSource(getContext()), null, new PermissionListener(this)).start();
        return root;
    }

    /** Reads the events of the coming week that have a location, in start order. */
    void readEvents(Context context) {
        // Cleared first, so a second read does not duplicate rows.
        events.clear();
        long now = System.currentTimeMillis();
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes the begin and end of the window in milliseconds as path
        // segments. A recurring event therefore appears once for each occurrence in the week.
        ContentUris.appendId(uri, now);
        ContentUris.appendId(uri, now + WEEK_MILLIS);
        String[] projection = {CalendarContract.Instances.TITLE, CalendarContract.Instances.EVENT_LOCATION};
        // try-with-resources closes the cursor. A null cursor from the query is skipped by the
        // loop condition, which leaves the list empty.
        try (Cursor cursor = context.getContentResolver().query(uri.build(), projection, null, null,
                CalendarContract.Instances.BEGIN + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                // The column indexes follow the projection: 0 is the title and 1 is the location.
                String location = cursor.getString(1);
                if (!TextUtils.isEmpty(location)) {
                    events.add(new String[]{cursor.getString(0), location});
                }
            }
        } catch (SecurityException e) {
            // Reading without the calendar permission throws here, and the list is left empty so
            // the empty text shows.
            events.clear();
        }
        adapter.notifyDataSetChanged();
        // emptyText is null until onCreateView has run.
        if (emptyText != null) {
            emptyText.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    void onEventSelected(String location) {
        // The owner is put back first, then the callback gets the place built from the location
        // text alone, without coordinates.
        getViewNavigator().replaceAt(owner, null, 9);
        callback.handleResult(new Place(location), resultMode);
    }

    private class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String[] event = events.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(event[0]);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(event[1]);
            // The row's own event array is captured at bind time, so a recycled holder gets a new
            // listener for its new event.
            holder.itemView.setOnClickListener(v -> onEventSelected(event[1]));
        }

        @Override
        public int getItemCount() {
            return events.size();
        }
    }
}
