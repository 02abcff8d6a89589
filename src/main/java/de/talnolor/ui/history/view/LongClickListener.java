/*
 * Opens the history item's menu on long press and returns true so the long click counts as
 * consumed.
 */
package de.talnolor.ui.history.view;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {

    final HistoryItemView view;

    LongClickListener(HistoryItemView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View attachedView) {
        view.showMenu();
        return true;
    }

}
