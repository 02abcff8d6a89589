/*
 * Resets the request options on click through requestState.reload(), keeping start location, time
 * and direction.
 */
package de.talnolor.location.request2;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final StationTableRequestFragment fragment;

    ResetClickListener(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestState.reload();
    }
}
