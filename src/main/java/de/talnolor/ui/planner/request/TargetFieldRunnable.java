/*
 * Syncs the target input with the connection's target: its label, drag-and-drop tag, selected
 * state for mode 200, accessibility delegate and spoken description. There is no free-text case,
 * so a null target clears the text, the tag and the description.
 */
package de.talnolor.ui.planner.request;

import android.text.TextUtils;
import android.view.View;

import de.talnolor.common.R;

class TargetFieldRunnable implements Runnable {
    final ConnectionRequestScreen planner;

    TargetFieldRunnable(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        if (planner.connection.getTarget() == null) {
            planner.targetInput.setText(null);
            planner.targetInput.setContentDescription("");
            planner.targetInput.setTag(R.id.tag_drag_and_drop, null);
        } else {
            planner.targetInput.setText(planner.connection.getTarget().getLabel());
            planner.targetInput.setTag(R.id.tag_drag_and_drop, planner.connection.getTarget());
        }

        // The target layout is selected while the request manager is in mode 200, the destination
        // search's result mode.
        planner.rootView.findViewById(R.id.layout_target).setSelected(planner.requestManager.getMode() == 200);
        View targetLayout = planner.rootView.findViewById(R.id.layout_target);
        if (targetLayout != null) {
            targetLayout.setAccessibilityDelegate(new TargetAccessibilityDelegate(this));
        }

        // The description is built only while the fragment is added, which getString needs, and
        // only when the field has text.
        if (!TextUtils.isEmpty(planner.targetInput.getText()) && planner.isAdded()) {
            planner.targetInput.setContentDescription(planner.getString(
                    R.string.haf_descr_connectionrequestscreen_trip_to, planner.targetInput.getText())
            );
        }
    }
}
