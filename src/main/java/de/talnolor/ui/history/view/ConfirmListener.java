/*
 * Calls the history item view's postSettle only when the yes/no answer is yes; the request id is
 * ignored.
 */
package de.talnolor.ui.history.view;

import de.talnolor.main.YesNoListener;

class ConfirmListener implements YesNoListener {

    final HistoryItemView view;

    ConfirmListener(HistoryItemView view) {
        this.view = view;
    }

    @Override
    public void setYesOrNo(boolean yesOrNo, int requestId) {
        if (yesOrNo) {
            view.postSettle();
        }
    }

}
