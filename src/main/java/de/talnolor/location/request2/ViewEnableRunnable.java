/*
 * Re-enables the view held by a WeakSearchCallback when run, and skips it if that view reference
 * has already been cleared.
 */
package de.talnolor.location.request2;

import android.view.View;

class ViewEnableRunnable implements Runnable {

    final StationTableRequestFragment.WeakSearchCallback viewRef;

    ViewEnableRunnable(StationTableRequestFragment.WeakSearchCallback viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void run() {
        View view = viewRef.viewRef.get();
        if (view != null) view.setEnabled(true);
    }
}
