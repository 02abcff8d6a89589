/*
 * Adapts a Route's legs to a list, one row per leg, inflating or reusing an ar_list_item row and
 * filling in time, delay, line name and direction. Positions map directly to leg indexes, so
 * getCount, getItem and getView all read the same Route. Observers are kept in a set, so
 * registering one observer twice keeps a single entry.
 */
package de.talnolor.ar;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.utils.DisplayFormatter;

import java.util.HashSet;

public class ArDepartureListAdapter implements ListAdapter {

    private Route departures;
    private Context context;
    private HashSet<DataSetObserver> observers;

    public ArDepartureListAdapter(Context aContext, Route aDepartures) {
        departures = aDepartures;
        context = aContext;
        observers = new HashSet<>();
    }
    @Override
    public int getCount() {
        return departures.getCount();
    }

    @Override
    public Object getItem(int position) {
        return departures.getLeg(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, which is why hasStableIds reports false.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteLeg rl = departures.getLeg(position);
        ViewGroup view;

        // The instanceof test already excludes null; any recycled view that is not a ViewGroup is
        // replaced by a new inflation.
        if ((convertView != null) && (convertView instanceof ViewGroup)) {
            view = (ViewGroup) convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = (ViewGroup) inflater.inflate(R.layout.ar_list_item, parent, false);
        }

        // Set on every call because a recycled row may have come from elsewhere.
        view.setBackgroundResource(R.drawable.haf_widget_arr_member);

        TextView depTime = (TextView) view.findViewById(R.id.dep_time);
        TextView depDelay = (TextView) view.findViewById(R.id.dep_delay);
        TextView depLine = (TextView) view.findViewById(R.id.dep_line);
        TextView depDirection = (TextView) view.findViewById(R.id.dep_direction);

        depTime.setText(DisplayFormatter.formatTimeOnly(context, new TalnolorDateTime(rl.getStart().getDayNumber(), rl.getPart().getMinutesDelay())));

        // For example, a capacity of 125 and a minutes delay of 120 give 5, shown as "+5".
        int delay = rl.getPart().getCapacity() - rl.getPart().getMinutesDelay();

        // A negative difference shows nothing, while zero shows "+0".
        depDelay.setText((delay < 0) ? "" : "+" + delay);
        depLine.setText(rl.getLineName());
        depDirection.setText(rl.getDirection());

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return departures.getCount() <= 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);

    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reported false so the list asks isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // True for every position below the leg count and false beyond it.
        return departures.getCount() > position;
    }

}
