/*
 * On a tap at the matrix's later end, flags the page to scroll the matrix to its end, shows
 * loading and forwards the matrix view to the given click listener.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.ui.planner.matrix.MatrixView;

class MatrixStartListener implements MatrixView.OnLaterTapListener {
    final ConnectionOverviewPage owner;
    final View.OnClickListener listener;

    MatrixStartListener(ConnectionOverviewPage page, View.OnClickListener clickListener) {
        owner = page;
        listener = clickListener;
    }

    @Override
    public void onLaterTap() {
        // Ignored while the page has no connection list.
        if (owner.connections != null) {
            owner.scrollMatrixToEnd = true;
            owner.matrixView.setLoading(true);
            this.listener.onClick(owner.matrixView);
        }
    }
}
