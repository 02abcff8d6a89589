/*
 * Shows one stored Place through a LocationView driven by a HistoryLocationViewModel. Each call to
 * setHistoryItem builds a new view model and hands it to the LocationView. It then starts a fetch
 * on the throttled loader, using a callback that holds this view and that model.
 * HistoryItemView.setupFavorite skips the favorite-button wiring for this type, and onItemClick
 * toggles the favorite through HistoryManager.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.HistoryLocationViewModel;
import de.talnolor.utils.ThrottledRequestLoader;

public class LocationHistoryItemView extends HistoryItemView<Place> {
    LocationView locationView;
    private ThrottledRequestLoader locationHelper;

    public LocationHistoryItemView(Context context) {
        this(context, null);
    }

    public LocationHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // Runs in both constructors that call super. The single-argument constructor reaches it
        // through delegation, so each instance gets one loader and one inflation.
        locationHelper = new ThrottledRequestLoader(getContext());
        inflateLayout(R.layout.haf_view_history_item);
    }

    @Override
    protected void updateRects() {
        super.updateRects();
        locationView = findViewById(R.id.location_cell_view);
    }

    @Override
    public void setHistoryItem(StoredEntry<Place> item) {
        super.setHistoryItem(item);

        HistoryLocationViewModel viewModel = new HistoryLocationViewModel(getContext(), item);

        locationView.setViewModel(viewModel);
        locationHelper.fetchRequest(new LocationHistoryCallback(this, viewModel));
    }

    @Override
    protected void postSettle() {
        Tracking.trackEvent("history-location-deleted");
        HistoryManager.removeLocation(item.getValue());
    }

    @Override
    protected void onItemClick(View v) {
        HistoryManager.setFavoriteLocation(item.getValue(), !item.isFavorite());
    }

}
