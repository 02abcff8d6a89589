/*
 * Switches the favorite connection page between its content state and its error state.
 * FavoriteConnectionFragment.showResult posts it to the UI thread.
 */
package de.talnolor.home.fragments;

import android.view.View;

class ContentStateUpdater implements Runnable {
    final FavoriteConnectionFragment fragment;
    final boolean showContent;
    final String errorMessage;

    ContentStateUpdater(FavoriteConnectionFragment fragment, boolean showContent, String errorMessage) {
        this.fragment = fragment;
        this.showContent = showContent;
        this.errorMessage = errorMessage;
    }

    /**
     * The loading view is hidden in both states. Each view is null-checked because findViewById
     * returns null when the layout lacks that id.
     */
    @Override
    public void run() {
        if(fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        // The error state shows errorMessage in the error text and hides the connection view. The
        // content state does the reverse.
        if( showContent ) {
            if(fragment.noContentLayout != null) {
                fragment.noContentLayout.setVisibility(View.GONE);
            }
            if(fragment.errorText != null) {
                fragment.errorText.setVisibility(View.GONE);
            }
            if(fragment.connectionView != null) {
                fragment.connectionView.setVisibility(View.VISIBLE);
            }
        } else {
            if(fragment.noContentLayout != null) {
                fragment.noContentLayout.setVisibility(View.VISIBLE);
            }
            if(fragment.errorText != null) {
                fragment.errorText.setVisibility(View.VISIBLE);
                fragment.errorText.setText(errorMessage);
            }
            if(fragment.connectionView != null) {
                fragment.connectionView.setVisibility(View.GONE);
            }
        }
    }
}
