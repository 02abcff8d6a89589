/*
 * Passes a completed horizontal swipe on to the history item view's postSettle; the swiped target
 * view itself is not used.
 */
package de.talnolor.ui.history.view;

import android.view.View;

import de.talnolor.ui.view.HorizontalSwipeLayout;

class ItemSwipeListener implements HorizontalSwipeLayout.SwipeListener {

    final HistoryItemView view;

    ItemSwipeListener(HistoryItemView view) {
        this.view = view;
    }

    @Override
    public void onSwiped(View targetView) {
        view.postSettle();
    }

}
