/*
 * Toggles an EmptyAdapterView between loading and empty states when run: true shows the progress
 * bar and hides the empty text, false does the reverse.
 */
package de.talnolor.ui.view;

import android.view.View;

class EmptyStateRunnable implements Runnable {

    final EmptyAdapterView view;
    final boolean visible;

    EmptyStateRunnable(EmptyAdapterView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        view.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.emptyText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
