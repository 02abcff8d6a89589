/*
 * Builds one NearbyJourneyView per journey up front and keeps them in a list. getCount and getView
 * serve that list directly, and createView returns null. Until setJourneys runs, the count is 0.
 */
package de.talnolor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.MatchedJourney;
import de.talnolor.ui.view.NearbyJourneyView;

import java.util.ArrayList;
import java.util.List;

public class NearbyJourneyAdapter extends CustomListAdapter
{
    List<View> views = new ArrayList<View>();
    List<MatchedJourney> journeys;
    AppAccessor context;

    public NearbyJourneyAdapter(AppAccessor context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public View getView(int position, ViewGroup parent)
    {
        return views.get(position);
    }

    @Override
    public View createView(ViewGroup parent)
    {
        return null;
    }

    public void setJourneys(List<MatchedJourney> journeys)
    {
        this.journeys = journeys;
        rebuildViews();
    }

    private void rebuildViews()
    {
        // Old views are discarded, so every call inflates fresh views for every journey.
        views.clear();
        for (int i = 0; i < journeys.size(); i++)
        {
            NearbyJourneyView v = new NearbyJourneyView(context.getContext());
            v.setJourney(context, journeys.get(i));
            views.add(v);
        }
        // Runs after the list is filled, so the listening CustomListView sees the complete set.
        notifyChanged();
    }

}
