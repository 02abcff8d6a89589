/*
 * Observes the request loading flag and passes it to setOverlayHidden; only Boolean.TRUE counts as
 * true, so null is treated as false.
 */
package de.talnolor.planner.request.waehlscheibe;

import androidx.lifecycle.Observer;

class DialLoadingObserver implements Observer {
    final DialRequestFragment fragment;

    DialLoadingObserver(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        this.updateOverlay((Boolean) o);
    }

    public void updateOverlay(Boolean isRefreshing) {
        fragment.setOverlayHidden(isRefreshing != null && isRefreshing);
    }
}
