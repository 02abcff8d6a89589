/*
 * Toggles the event fragment's category filter panel on each click, logs a tracking event and
 * hides the event list's scroll view from accessibility while the panel is open.
 */
package de.talnolor.ui.events;

import android.view.View;

import de.talnolor.tracking.Tracking;

class CategoryPickerClickListener implements View.OnClickListener {
    final EventOverviewFragment fragment;

    CategoryPickerClickListener(EventOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("events-categorypicker-pressed");
        fragment.setFilterVisible(!fragment.filterVisible);
        // This reads filterVisible after setFilterVisible has updated it, so the scroll content is
        // hidden exactly while the filter panel is showing.
        fragment.scrollView.setImportantForAccessibility(fragment.filterVisible ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }
}
