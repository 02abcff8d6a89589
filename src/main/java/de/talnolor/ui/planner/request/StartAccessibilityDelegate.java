/*
 * Accessibility delegate for the start layout. After the default event setup, it forwards a
 * view-selected event to the start input.
 */
package de.talnolor.ui.planner.request;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class StartAccessibilityDelegate extends View.AccessibilityDelegate {
    final StartFieldRunnable owner;

    StartAccessibilityDelegate(StartFieldRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onInitializeAccessibilityEvent(final View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // forward selection of the start layout to the start input
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SELECTED) {
            // Nothing is sent when the start input is absent.
            if (owner.planner.startInput != null) {
                owner.planner.startInput.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            }
        }
    }
}
