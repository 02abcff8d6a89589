/*
 * On a swipe, resets the request options and shows a short snackbar whose undo action restores the
 * previous request.
 */
package de.talnolor.location.request2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.common.R;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.ui.view.HorizontalSwipeLayout;
import de.talnolor.utils.ViewHelper;

class UndoSwipeListener implements HorizontalSwipeLayout.SwipeListener {

    final StationTableRequestFragment fragment;

    UndoSwipeListener(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwiped(View swipeView) {
        // The copy must be taken before reload(), which replaces the request; otherwise undo would
        // restore options that were already reset.
        StationBoardRequest request = fragment.requestState.copyRequest();
        fragment.requestState.reload();
        Snackbar snackbar = ViewHelper.makeSnackbarFromText(fragment.rootView, fragment.getResources().getText(R.string.haf_undo_delete_option), Snackbar.LENGTH_SHORT);
        // If no snackbar could be created, the reset still stands and no undo is offered.
        if (snackbar != null) {
            snackbar.setAction(R.string.haf_undo, new UndoClickListener(this, request)).show();
        }
    }
}
