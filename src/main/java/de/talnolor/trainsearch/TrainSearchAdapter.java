/*
 * List adapter for train search results. It shows one JourneyInfoView per matched journey, or,
 * while the list is empty, a single EmptyAdapterView that carries progress or a message. The
 * owning screen sets the list, the progress mode and the message, and calls notifyDataSetChanged
 * itself after setJourneys.
 */
package de.talnolor.trainsearch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.MatchedJourney;
import de.talnolor.ui.view.EmptyAdapterView;

import java.util.ArrayList;
import java.util.List;

public class TrainSearchAdapter extends BaseAdapter {
    private List<MatchedJourney> journeys;
    private EmptyAdapterView emptyView;
    private AppAccessor host;

    public TrainSearchAdapter(AppAccessor host) {
        this.host = host;

        journeys = new ArrayList<>(0);
        emptyView = new EmptyAdapterView(host.getContext());
        emptyView.setProgressMode(false);
        emptyView.setText("Hallo");
    }

    public void setJourneys(List<MatchedJourney> journeys) {
        this.journeys = journeys;
    }

    public void setProgressMode(boolean progress) {
        emptyView.setProgressMode(progress);
    }

    public void setMessage(String message) {
        emptyView.setText(message);
    }

    @Override
    public int getCount() {
        // An empty or null list still reports one row, so the empty view has a slot to appear in.
        return journeys != null && !journeys.isEmpty() ? journeys.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return journeys.isEmpty() ? null : journeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0 && journeys.isEmpty()) {
            return emptyView;
        }
        JourneyInfoView view = null;
        // A recycled row is reused only if it is a journey view. The empty view returned above is
        // not one, so a new view is inflated in its place.
        if (convertView instanceof JourneyInfoView) {
            view = (JourneyInfoView) convertView;
        } else {
            view = JourneyInfoView.create(host.getContext(), parent);
        }
        view.setAndShowData(journeys.get(position));
        return view;
    }
}
