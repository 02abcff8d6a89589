/*
 * Forwards a view-selected accessibility event from the target layout to the target input after
 * the default setup, in the same way as the start delegate.
 */
package de.talnolor.ui.planner.request;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class TargetAccessibilityDelegate extends View.AccessibilityDelegate {
    final TargetFieldRunnable owner;

    TargetAccessibilityDelegate(TargetFieldRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onInitializeAccessibilityEvent(final View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SELECTED) {
            // Nothing is sent when the target input is absent.
            if (owner.planner.targetInput != null) {
                owner.planner.targetInput.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            }
        }
    }
}
