/*
 * Handles taps on the edit dial's center by calling the adapter listener's onCenterClicked when
 * one is set; DialEditFragment uses this to open avatar editing.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

class DialEditCenterClickListener implements View.OnClickListener {
    final DialEditAdapter adapter;

    DialEditCenterClickListener(DialEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCenterClicked();
        }
    }
}
