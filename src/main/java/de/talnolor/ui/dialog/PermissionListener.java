/*
 * Receives the result of a permission request for the calendar events fragment and reads events
 * only if every requested permission was granted; otherwise it does nothing.
 */
package de.talnolor.ui.dialog;

import de.talnolor.app.permission.PermissionCallback;
import de.talnolor.app.permission.PermissionResultMap;

class PermissionListener implements PermissionCallback {

    final CalendarEventsFragment owner;

    PermissionListener(CalendarEventsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PermissionResultMap permissionResult) {
        if (permissionResult.allGranted()) {
            this.owner.readEvents(this.owner.getContext());
        }
    }
}
