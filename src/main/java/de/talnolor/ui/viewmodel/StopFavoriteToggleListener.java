/*
 * Toggles the favourite state of a stop row's location, shows a short toast and updates the view.
 */
package de.talnolor.ui.viewmodel;

import android.view.View;

import de.talnolor.common.R;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.ui.view.FavoriteAndDistanceView;
import de.talnolor.utils.AppUtils;

class StopFavoriteToggleListener implements View.OnClickListener {
    final StopLocationViewModel viewModel;
    final FavoriteAndDistanceView view;

    StopFavoriteToggleListener(StopLocationViewModel viewModel, FavoriteAndDistanceView view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        boolean previousState = HistoryManager.isFavoriteLocation(viewModel.item);
        HistoryManager.setFavoriteLocationTree(viewModel.item, !previousState);
        // The text follows the state before the toggle: a former favourite gets the removed
        // message, otherwise the added one.
        String text = previousState
                ? viewModel.context.getString(R.string.haf_toast_favorite_removed)
                : viewModel.context.getString(R.string.haf_toast_favorite_added);
        // The toast is posted through runOnUiThread, wrapped in a ToastRunnable.
        AppUtils.runOnUiThread(new ToastRunnable(this, text));
        // The view shows the negated previous state instead of re-reading the stored one.
        view.setFavorite(!previousState);
    }
}
