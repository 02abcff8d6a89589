/*
 * On a tap at the matrix's earlier end, flags the page to scroll the matrix to its start, shows
 * loading and forwards the matrix view to the given click listener.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.ui.planner.matrix.MatrixView;

class MatrixEndListener implements MatrixView.OnEarlierTapListener {
    final ConnectionOverviewPage owner;
    final View.OnClickListener listener;

    MatrixEndListener(ConnectionOverviewPage page, View.OnClickListener clickListener) {
        owner = page;
        listener = clickListener;
    }

    @Override
    public void onEarlierTap() {
        // Ignored while the page has no connection list.
        if (owner.connections != null) {
            owner.scrollMatrixToStart = true;
            owner.matrixView.setLoading(true);
            this.listener.onClick(owner.matrixView);
        }
    }
}
