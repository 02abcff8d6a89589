/*
 * Runnable posted by ConnectionExpandableView.setExpanded that sets the right button's image from
 * the state fixed at construction: expanded shows the collapse icon, collapsed shows the expand
 * icon.
 */
package de.talnolor.ui.groupplanner;

import de.talnolor.android.R;

/**
 * Updates the icon of the expand indicator according to the expanded
 * state.
 *
 */
class ExpandIconUpdater implements Runnable {

    final ConnectionExpandableView view;
    final boolean expanded;

    ExpandIconUpdater(ConnectionExpandableView connectionExpandableView, boolean flag) {
        this.view = connectionExpandableView;
        this.expanded = flag;
    }

    public void run() {
        int iconResource;

        if (expanded) {
            iconResource = R.drawable.haf_connection_collapse;
        } else {
            iconResource = R.drawable.haf_connection_expand;
        }

        view.rightButton.setImageResource(iconResource);
    }
}
