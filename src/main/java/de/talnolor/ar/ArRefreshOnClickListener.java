/*
 * View click handler that clears the activity's selection by calling selectItem with null and
 * false.
 */
package de.talnolor.ar;

import android.view.View;

class ArRefreshOnClickListener implements View.OnClickListener {

    final ARActivity activity;

    ArRefreshOnClickListener(ARActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.selectItem(null, false);
    }

}
