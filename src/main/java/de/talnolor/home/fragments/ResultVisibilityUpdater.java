/*
 * Switches the nearby departures page between its list and its message state, as a Runnable that
 * NearbyDeparturesFragment.showMessage passes to AppUtils.runOnUiThread.
 */
package de.talnolor.home.fragments;

import android.view.View;

class ResultVisibilityUpdater implements Runnable {
    final NearbyDeparturesFragment fragment;
    final boolean showList;
    final String msg;

    ResultVisibilityUpdater(NearbyDeparturesFragment fragment, boolean showList, String msg) {
        this.fragment = fragment;
        this.showList = showList;
        this.msg = msg;
    }

    @Override
    public void run() {
        // The loading view is hidden in both branches, so the first result, whether list or
        // message, ends the loading state.
        if (fragment.emptyLoadingView != null) {
            fragment.emptyLoadingView.setVisibility(View.GONE);
        }

        // Every view is null-checked because the fragment assigns these fields only after finding
        // them in its layout in onCreateView.
        if (showList) {
            if (fragment.noListLayout != null) {
                fragment.noListLayout.setVisibility(View.GONE);
            }
            if (fragment.errorText != null) {
                fragment.errorText.setVisibility(View.GONE);
            }
            if (fragment.productsList != null) {
                fragment.productsList.setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.noListLayout != null) {
                fragment.noListLayout.setVisibility(View.VISIBLE);
            }
            if (fragment.errorText != null) {
                fragment.errorText.setVisibility(View.VISIBLE);
                // msg is written only in the message branch; the list branch ignores it.
                fragment.errorText.setText(msg);
            }
            if (fragment.productsList != null) {
                fragment.productsList.setVisibility(View.GONE);
            }
        }
    }
}
