/*
 * Handles taps on the request dial's center view by calling the adapter listener's
 * onCenterClicked, and does nothing while no listener is set.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

class DialAdapterCenterClickListener implements View.OnClickListener {
    final DialAdapter adapter;

    DialAdapterCenterClickListener(DialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCenterClicked();
        }
    }
}
