/*
 * Observes an Integer index, wired to the nearest index in DialRequestFragment, and makes it the
 * adapter's highlighted position so that item moves into the dial center; null values are ignored.
 */
package de.talnolor.planner.request.waehlscheibe;

import androidx.lifecycle.Observer;

class DialCountObserver implements Observer {
    final DialRequestFragment fragment;

    DialCountObserver(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        this.setDialCount((Integer) o);
    }

    public void setDialCount(Integer count) {
        if (count != null) {
            fragment.adapter.setHighlightedPosition(count);
        }
    }
}
