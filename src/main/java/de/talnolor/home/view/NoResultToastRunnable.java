/*
 * Runnable that shows a long toast saying there is no result, using the context reached through
 * the search task's view controller.
 */
package de.talnolor.home.view;

import android.widget.Toast;

import de.talnolor.common.R;

class NoResultToastRunnable implements Runnable {
    final HomeModuleOneFieldSearchView.LocationSearchTask handler;

    NoResultToastRunnable(HomeModuleOneFieldSearchView.LocationSearchTask handler) {
        this.handler = handler;
    }

    public void run() {
        Toast.makeText(this.handler.view.controller.getContext(), R.string.haf_no_result, Toast.LENGTH_LONG).show();
    }
}
