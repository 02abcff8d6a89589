/*
 * Toggles the favourite state of a home row's location on click, telling the module listener
 * first.
 */
package de.talnolor.ui.viewmodel;

import android.view.View;

import de.talnolor.data.history.HistoryManager;
import de.talnolor.ui.view.FavoriteAndDistanceView;

class HomeFavoriteToggleListener implements View.OnClickListener {
    final HomeLocationViewModel viewModel;
    final FavoriteAndDistanceView view;

    HomeFavoriteToggleListener(HomeLocationViewModel viewModel, FavoriteAndDistanceView view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (viewModel.listener != null) {
            viewModel.listener.onModuleInteraction();
        }
        // The view is updated from a fresh isFavoriteLocation read after the write, so it shows
        // the stored state rather than the requested one.
        boolean isFavorite = HistoryManager.isFavoriteLocation(viewModel.item);
        HistoryManager.setFavoriteLocationTree(viewModel.item, !isFavorite);
        this.view.setFavorite(HistoryManager.isFavoriteLocation(viewModel.item));
    }
}
