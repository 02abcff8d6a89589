/*
 * Restores the request captured before a swipe by passing it back through setParams, which
 * normalises, republishes and saves it.
 */
package de.talnolor.location.request2;

import android.view.View;

import de.talnolor.data.request.source.StationBoardRequest;

class UndoClickListener implements View.OnClickListener {

    final UndoSwipeListener swipeListener;
    /**
     * A copy taken before the reset. setParams copies it again, so repeated undo clicks restore
     * the same values.
     */
    final StationBoardRequest request;

    UndoClickListener(UndoSwipeListener swipeListener, StationBoardRequest request) {
        this.swipeListener = swipeListener;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        swipeListener.fragment.requestState.setParams(request);
    }
}
