/*
 * Forwards adapter data-set notifications to a CircularLayout: both a change and an invalidation
 * make the layout rebuild its children first and then request a fresh layout pass.
 */
package de.talnolor.ui.view;

import android.database.DataSetObserver;

/**
 * Observer used in CircularLayout.
 */
class CircularLayoutObserver extends DataSetObserver {
    CircularLayoutObserver(CircularLayout su) {
        layout = su;
    }

    @Override
    public void onChanged() {
        layout.updateChildren();
        layout.requestLayout();
    }

    @Override
    public void onInvalidated() {
        layout.updateChildren();
        layout.requestLayout();
    }

    final CircularLayout layout;
}
