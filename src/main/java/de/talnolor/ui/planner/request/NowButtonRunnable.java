/*
 * Shows the now button only when REQUEST_NOW_BUTTON_SHOW (default true) allows it and the
 * connection has a non-null time. Otherwise the button is gone.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.app.AppConfig;
import de.talnolor.utils.ViewHelper;

class NowButtonRunnable implements Runnable {
    final ConnectionRequestScreen planner;

    NowButtonRunnable(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        ViewHelper.setVisibleOrGone(planner.nowButton, AppConfig.getInstance().getBooleanOption("REQUEST_NOW_BUTTON_SHOW", true) && planner.connection.getTime() != null);
    }
}
