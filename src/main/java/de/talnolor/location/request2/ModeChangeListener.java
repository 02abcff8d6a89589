/*
 * Restarts the fragment's request whenever the online/offline search button changes mode. It
 * passes the activity, the view navigator, the fragment and the new online flag straight to
 * startRequest.
 */
package de.talnolor.location.request2;

import android.view.View;

import de.talnolor.ui.view.OnlineOfflineSearchButton;

class ModeChangeListener implements OnlineOfflineSearchButton.OnSearchListener {

    final StationTableRequestFragment fragment;

    ModeChangeListener(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchChanged(View v, boolean isOnline) {
        fragment.startRequest(fragment.getActivity(), fragment.getViewNavigator(), fragment, isOnline);
    }
}
