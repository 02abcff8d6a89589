/*
 * Opens the app's settings screen through AppUtils on click, using the hosting fragment's current
 * context.
 */
package de.talnolor.location.request2;

import android.view.View;

import de.talnolor.utils.AppUtils;

class HelpClickListener implements View.OnClickListener {

    final StationTableRequestFragment fragment;

    HelpClickListener(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openAppSettings(fragment.getContext());
    }
}
