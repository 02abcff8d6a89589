/*
 * Re-enables the view held by a WeakContextCallback when run, and does nothing if that view
 * reference has already been cleared.
 */
package de.talnolor.location.request2;

import android.view.View;

class ButtonEnableRunnable implements Runnable {

    final StationTableRequestFragment.WeakContextCallback viewRef;

    ButtonEnableRunnable(StationTableRequestFragment.WeakContextCallback viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void run() {
        View view = viewRef.viewRef.get();
        if (view != null) view.setEnabled(true);
    }
}
