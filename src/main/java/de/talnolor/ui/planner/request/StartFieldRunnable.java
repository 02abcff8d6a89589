/*
 * Syncs the start input with the connection: its text, drag-and-drop tag, selected state,
 * accessibility delegate and spoken description. Free start text wins over a resolved place's
 * label. In all three branches the tag is the connection's start place, which may be null.
 */
package de.talnolor.ui.planner.request;

import android.text.TextUtils;
import android.view.View;

import de.talnolor.common.R;

class StartFieldRunnable implements Runnable {
    final ConnectionRequestScreen planner;

    StartFieldRunnable(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        // Unresolved text is shown even when a start place is also set, and the tag still gets
        // that place.
        if (planner.connection.getStartText() != null) {
            planner.startInput.setText(planner.connection.getStartText());
            planner.startInput.setTag(R.id.tag_drag_and_drop, planner.connection.getStartLocation());
        } else if (planner.connection.getStartLocation() == null) {
            planner.startInput.setText(null);
            planner.startInput.setContentDescription("");
            planner.startInput.setTag(R.id.tag_drag_and_drop, null);
        } else {
            planner.startInput.setText(planner.connection.getStartLocation().getLabel());
            planner.startInput.setTag(R.id.tag_drag_and_drop, planner.connection.getStartLocation());
        }

        // The start layout is selected while the request manager is in mode 100, the start's
        // search mode.
        planner.rootView.findViewById(R.id.layout_start).setSelected(planner.requestManager.getMode() == 100);
        View startLayout = planner.rootView.findViewById(R.id.layout_start);
        if (startLayout != null) {
            // A new delegate is installed on every run.
            startLayout.setAccessibilityDelegate(new StartAccessibilityDelegate(this));
        }

        // Fragment.getString needs an attached fragment, so the description is built only while
        // the fragment is added and the field has text.
        if (!TextUtils.isEmpty(planner.startInput.getText()) && planner.isAdded()) {
            planner.startInput.setContentDescription(planner.getString(
                    R.string.haf_descr_connectionrequestscreen_trip_from, planner.startInput.getText())
            );
        }
    }
}
