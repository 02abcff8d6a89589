/*
 * Runnable that refreshes the favorite button of a ConnectionHeaderView: when the view's
 * showDelay() is true it shows the button with the current icon and content description, otherwise
 * it sets the button to GONE.
 */
package de.talnolor.ui.view;

import android.view.View;

/**
 * Runnable to refresh icons inside {@link ConnectionHeaderView}.
 */
class ConnectionHeaderIconUpdater implements Runnable {
    ConnectionHeaderIconUpdater(ConnectionHeaderView v) {
        view = v;
    }

    @Override
    public void run() {
        if (view.showDelay()) {
            view.favoriteButton.setVisibility(View.VISIBLE);
            view.favoriteButton.setImageDrawable(view.getFavoriteIcon());
            view.favoriteButton.setContentDescription(view.getFavoriteDescription());
        } else {
            view.favoriteButton.setVisibility(View.GONE);
        }
    }

    final ConnectionHeaderView view;
}
