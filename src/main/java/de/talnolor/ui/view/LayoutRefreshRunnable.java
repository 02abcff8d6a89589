/*
 * When run, marks the refresh task's list view as needing layout and schedules a layout pass for
 * it.
 */
package de.talnolor.ui.view;

class LayoutRefreshRunnable implements Runnable {

    final CustomListView.RefreshTask fragment;

    LayoutRefreshRunnable(CustomListView.RefreshTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.forceLayout();
        fragment.listView.requestLayout();
    }
}
