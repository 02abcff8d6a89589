/*
 * Feeds a RecyclerView with places by keeping the full list and a filtered copy, and rows are
 * counted and bound only from the filtered copy. setLocations and clearLocations always rebuild
 * the filtered copy, and setFilterFlags rebuilds it only when the flags change. Each inflated row
 * gets its own click listener, which reports the place bound to that row to the SelectionListener.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.HistoryLocationViewModel;
import de.talnolor.ui.viewmodel.ListItemViewModel;

import java.util.Vector;

public class LocationAdapter extends RecyclerView.Adapter
{
    private Context context;

    /**
     * Holds the full, unfiltered list. It is replaced as a whole rather than edited in place.
     */
    private Vector<Place> locations = new Vector<>();
    /**
     * Stays null until the first filter pass, and adapter positions index into this list.
     */
    private Vector<Place> visibleLocations;
    private GeoPoint filter;
    /**
     * Package-private so LocationClickListener can read it at click time; while it is null, clicks
     * do nothing.
     */
    SelectionListener listener;
    /**
     * Bitmask tested against each place's match score; 0 turns filtering off.
     */
    private int filterFlags;

    public LocationAdapter(Context context)
    {
        this.context = context;
    }

    public interface SelectionListener
    {
        void onLocationClick(Place location);
    }

    public LocationViewHolder newViewHolder(ViewGroup parent, int viewType)
    {
        return new LocationViewHolder(createItemView(parent));
    }

    public void bindViewHolder(LocationViewHolder viewHolder, int position)
    {
        // The position refers to the filtered list, not to locations.
        viewHolder.bind(visibleLocations.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((LocationViewHolder)viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any filter pass has created the filtered list.
        return visibleLocations == null ? 0 : visibleLocations.size();
    }

    public void clearLocations()
    {
        this.locations = new Vector<>();
        applyFilter();
    }

    public void setLocations(Vector<Place> locations, GeoPoint filter)
    {
        // Copying means later changes to the caller's vector do not reach this adapter.
        this.locations = new Vector<>(locations);
        this.filter = filter;
        applyFilter();
    }

    public void setListener(SelectionListener listener)
    {
        this.listener = listener;
    }

    private LocationView createItemView(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        LocationView view = (LocationView)inflater.inflate(R.layout.haf_nearby_location_item, parent, false);

        // The listener keeps the view rather than a position, so after recycling it reports
        // whichever place is bound at that moment.
        view.setOnClickListener(new LocationClickListener(this, view));

        return view;
    }

    class LocationViewHolder extends RecyclerView.ViewHolder
    {
        public LocationViewHolder(LocationView itemView)
        {
            super(itemView);
        }

        public void bind(Place location)
        {
            ListItemViewModel model = new HistoryLocationViewModel(context, location, true);
            // Every row reads the same shared filter point, so a new setLocations value only
            // reaches rows bound afterwards.
            model.setLocation(filter);

            ((LocationView)this.itemView).setViewModel(model);
        }
    }

    public void setFilterFlags(int flags)
    {
        // If the flags are unchanged, the rebuild is skipped.
        if (filterFlags != flags)
        {
            this.filterFlags = flags;
            applyFilter();
        }
    }

    private void applyFilter()
    {
        visibleLocations = new Vector<>();

        for (Place location : locations)
        {
            // For example, with flags 0b0101 a place scoring 0b0100 shares a bit and is kept,
            // while one scoring 0b0010 shares none and is dropped.
            if (filterFlags != 0 && (location.getMatchScore() & filterFlags) == 0)
            {
                continue;
            }

            visibleLocations.add(location);
        }
    }
}
